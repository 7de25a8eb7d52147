/*
 * Stand-in for MMKV (com.tencent:mmkv). MMKV is served, but its native library can't load on the JVM: this class
 * does the same key-value work in plain Java on Android's SharedPreferences, one preferences file per MMKV id.
 * Like MMKV, decoding a key stored with another type gives the default value.
 * Only the members the project calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context sContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Starts MMKV for the app; returns its root folder. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(sContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /** The stand-in writes no log of its own. */
    public static void setLogLevel(MMKVLogLevel level) {
    }

    /**
     * The mode is ignored: the file is opened MODE_PRIVATE, so MULTI_PROCESS_MODE shares no writes
     * between processes, unlike MMKV, whose multi-process mode keeps them in step.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
