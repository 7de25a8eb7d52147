/*
 * Wraps one private SharedPreferences file with typed getters and setters. The one-argument
 * getters default to "", false, 0 and 0L. A missing key and a key stored with another type
 * therefore look the same; contains tells only whether the key exists at all.
 */
package com.xm.ark.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. A key stored with another type reads as the default value.
 */
public class SharePrefenceUtils {
    private final SharedPreferences mPreferences;

    public SharePrefenceUtils(Context context, String name) {
        // With MODE_PRIVATE only this app can read the file; instances opened with the same name
        // work on the same data.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        try {
            return mPreferences.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. The value is readable
        // immediately, but a process death right after can lose the write.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        try {
            return mPreferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        try {
            return mPreferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
