/*
 * Holds one process-wide mode in a volatile field, so a value set on one thread is seen by readers
 * on others; it reads 0 until setMode is called.
 */
package com.xm.ark.standard;

/**
 * The SDK's standard mode, set when device activation starts.
 */
public class StandardUtils {
    private static volatile int sMode;

    public static void setMode(int mode) {
        sMode = mode;
    }

    public static int getMode() {
        return sMode;
    }
}
