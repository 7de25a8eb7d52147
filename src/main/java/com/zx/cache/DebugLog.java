/*
 * Writes warning messages to Logcat under the ZXModule tag.
 */
package com.zx.cache;

import android.util.Log;

/**
 * Warnings of the module.
 */
public class DebugLog {
    private static final String TAG = "ZXModule";

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
