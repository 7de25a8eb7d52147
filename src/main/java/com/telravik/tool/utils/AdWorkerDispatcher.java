/*
 * Reads BuildConfigUtils' flag set by setDebug, not AppDelegate's debug field.
 */
package com.telravik.tool.utils;

/**
 * Whether the app runs against the test servers (a debug build).
 */
public class AdWorkerDispatcher {

    public static boolean isTestMode() {
        return BuildConfigUtils.isDebug();
    }
}
