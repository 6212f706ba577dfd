// Stand-in for the image picker library, written for this project.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image, passed back to the caller inside the result intent.
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Absolute path of the image file. */
    public String path;
}
