/*
 * Every method ends in one of three writers, log (debug level), i (info) and e (error), each
 * checking BuildConfigUtils.isDebug on every call, so output follows setDebug at run time.
 * One-argument forms use the tag "LogUtils2"; the rest are aliases, e.g. logI and logInfo both go
 * to i.
 */
package com.telravik.tool.utils;

import android.util.Log;

/**
 * Log output of the app, written only while the build is a debug one.
 */
public class LogUtils2 {
    private static final String TAG = "LogUtils2";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (BuildConfigUtils.isDebug()) {
            // String.valueOf turns a null message into "null", since Log rejects a null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfigUtils.isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfigUtils.isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logD(String msg) {
        log(msg);
    }

    public static void logI(String msg) {
        i(TAG, msg);
    }

    public static void logInfo(String msg) {
        i(TAG, msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void logError(String msg) {
        e(msg);
    }

    public static void logEvent(String tag, String msg) {
        log(tag, msg);
    }

    public static void logState(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }
}
