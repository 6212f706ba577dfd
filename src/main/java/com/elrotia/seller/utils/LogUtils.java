/*
 * Writes error messages to the Android log, under the Seller tag unless a tag is given.
 */
package com.elrotia.seller.utils;

import android.util.Log;

/**
 * Logs only in debug builds.
 */
public class LogUtils {
    private static final String TAG = "Seller";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (Constant.DEBUG)
            Log.e(tag, String.valueOf(msg));
    }
}
