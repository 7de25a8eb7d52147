/*
 * Logs errors under the ZXModule tag through a LogPrinter whose output is Log.println. The
 * one-argument error passes a null message along with the throwable.
 */
package com.zx.cache;

import android.util.Log;

/**
 * Error log of the module, formatted by its {@link LogPrinter}.
 */
public class Logger {
    private static final String TAG = "ZXModule";
    private static final LogSink sink = new LogPrinter(Log::println);

    public static void error(String msg, Throwable throwable) {
        sink.log(Log.ERROR, TAG, msg, throwable);
    }

    public static void error(Throwable throwable) {
        sink.log(Log.ERROR, TAG, null, throwable);
    }
}
