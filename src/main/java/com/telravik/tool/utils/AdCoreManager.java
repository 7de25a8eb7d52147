/*
 * Passes straight to ThreadUtils2.postDelayed with the same delay in milliseconds.
 */
package com.telravik.tool.utils;

/**
 * Posts work to the main thread.
 */
public class AdCoreManager {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils2.postDelayed(runnable, delayMillis);
    }
}
