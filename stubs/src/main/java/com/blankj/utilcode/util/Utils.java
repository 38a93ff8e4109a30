/**
 * Stand-in for blankj utilcode (com.blankj.utilcode.util.Utils): holds the Application that the other utils work
 * with, and runs work on the main thread.
 */
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class Utils {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) app = ActivityThread.currentApplication();
        return app;
    }

    static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
