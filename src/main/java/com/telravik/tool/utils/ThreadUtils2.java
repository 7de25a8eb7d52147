/*
 * Routes work either to one shared cached thread pool, which makes threads on demand and reuses
 * idle ones, or to the main thread through ThreadUtils.
 */
package com.telravik.tool.utils;

import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background pool or (through {@link ThreadUtils}) on the main thread.
 */
public class ThreadUtils2 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runInUiThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.runInUIThreadDelayed(runnable, delayMillis);
    }

    /**
     * Same call as runDelayed: both post to the main thread after delayMillis.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.runInUIThreadDelayed(runnable, delayMillis);
    }
}
