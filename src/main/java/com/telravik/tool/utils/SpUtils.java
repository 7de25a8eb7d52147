/*
 * Reads and writes the app's small persistent settings in one private SharedPreferences file,
 * looked up again on every call through sp(), so nothing needs opening first once
 * ContextHelper.getContext() returns a context. Writes use apply(), so a read straight after a put
 * already sees the new value while the disk write finishes later.
 */
package com.telravik.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app on SharedPreferences.
 */
public class SpUtils {
    private static final String NAME = "telravik_sp";

    private static SharedPreferences sp() {
        return ContextHelper.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as 0 here and as an empty string in getString; these two getters take no
     * caller-chosen default.
     */
    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
