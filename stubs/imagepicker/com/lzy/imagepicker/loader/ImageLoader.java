// Stand-in for the image picker library, written for this project.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads the thumbnails of the image grid; the app supplies the implementation.
 */
public interface ImageLoader {
    /**
     * Shows the image file at path in imageView, decoded at about width x height pixels.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
