package com.xm.ark.support.functions.widget;

import android.util.Log;

/**
 * 小部件模块的日志
 */
final class Logger {

    private Logger() {
    }

    static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
