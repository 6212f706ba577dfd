// Stand-in for the image picker library, written for this project.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Shared picker settings, read by ImageGridActivity. Settings stay in place for every later pick.
 */
public class ImagePicker {
    private static ImagePicker instance;

    private ImageLoader imageLoader;
    // Stored only: the grid offers no camera cell, never crops, and always returns the one image
    // tapped, which is the single mode the app asks for.
    private boolean showCamera;
    private boolean crop;
    private boolean multiMode;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }
}
