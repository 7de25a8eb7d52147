package com.rn.io.utils;

import com.telravik.tool.utils.SpUtils;

/**
 * Stores timestamps and checks whether more than two days have passed since one
 */
public class ExpiryUtils {

    private static final long EXPIRY_DURATION = 2 * 24 * 60 * 60 * 1000L;

    public static boolean isExpired(String expiryKey) {
        long ts = getTimestamp(expiryKey);
        return System.currentTimeMillis() - ts > EXPIRY_DURATION;
    }

    public static long getTimestamp(String key) {
        return SpUtils.getLong(key);
    }

    public static void recordTimestamp(String key) {
        SpUtils.putLong(key, System.currentTimeMillis());
    }
}
