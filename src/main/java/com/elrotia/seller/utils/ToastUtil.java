/*
 * Shows short or long toasts from text or a string resource by posting to KiliApplication's
 * handler and using the application instance as context, so no activity is needed.
 */
package com.elrotia.seller.utils;

import android.widget.Toast;

/**
 * Toasts that may be requested from any thread: they are shown on the main thread.
 */
public class ToastUtil {

    public static void toast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(final int resId) {
        KiliApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(KiliApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void toastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * The parameters are final so the posted Runnable can read them; the toast is built when the
     * Runnable runs, not when show is called.
     */
    private static void show(final String msg, final int duration) {
        KiliApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(KiliApplication.getInstance(), msg, duration).show();
            }
        });
    }
}
