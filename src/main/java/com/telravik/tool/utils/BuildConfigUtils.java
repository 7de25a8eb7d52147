/*
 * debug is a static flag of its own, false until setDebug runs; isDebug and isDebugEnabled both
 * return it. getBuildConfig returns AppInitializer's delegate, null before AppInitializer.init.
 */
package com.telravik.tool.utils;

import com.telravik.tool.bucket.AppDelegate;
import com.telravik.tool.bucket.AppInitializer;

/**
 * The app's build settings: the debug flag and the delegate built at the start.
 */
public class BuildConfigUtils {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static AppDelegate getBuildConfig() {
        return AppInitializer.getDelegate();
    }
}
