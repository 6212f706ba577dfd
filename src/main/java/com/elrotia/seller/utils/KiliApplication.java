/*
 * Application subclass that publishes itself and a main-thread Handler through static getters,
 * installs the crash handler as the process default and creates the cache directory at startup.
 */
package com.elrotia.seller.utils;

import android.app.Application;
import android.os.Handler;

public class KiliApplication extends Application {
    private static KiliApplication instance;

    public static KiliApplication getInstance() {
        return instance;
    }

    private static Handler handler;

    public KiliApplication() {
        // Set in the constructor, so getInstance() returns null only before the application object
        // exists.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which runs on the main thread, so the Handler posts to the main
        // looper; getHandler() returns null before this line.
        handler = new Handler();
        initCrashHandler();//奔溃处理
        KiliUtils.createCacheDir();
    }

    public static Handler getHandler() {
        return handler;
    }

    private void initCrashHandler() {
        KiliCrashHandler myCrashHandler = KiliCrashHandler.getMyCrashHandler();
        myCrashHandler.init(this);
        Thread.setDefaultUncaughtExceptionHandler(myCrashHandler);
    }
}
