package com.zx.cache;

import android.util.Log;

/**
 * Error log of the module.
 */
public class Logger {
    private static final String TAG = "ZXModule";

    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
