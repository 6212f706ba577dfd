package com.elrotia.seller.utils;

import android.os.Environment;

import com.elrotia.seller.BuildConfig;

public class Constant {
    public static final boolean DEBUG = BuildConfig.DEBUG;

    // Folders under external storage; KiliUtils.createCacheDir makes them at start.
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/Seller/";
    public static final String CACHE_DIR_IMG_UPLOADING = CACHE_DIR + "uploading/";
}
