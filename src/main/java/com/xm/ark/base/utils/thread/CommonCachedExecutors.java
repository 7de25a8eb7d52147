/*
 * Holds one process-wide cached thread pool that creates threads as needed, reuses idle ones and
 * is never shut down here.
 */
package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cached thread pool shared by the SDK.
 */
public class CommonCachedExecutors {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return sExecutor;
    }

    public static void runInThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
