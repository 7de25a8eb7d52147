/*
 * Keeps a server-to-device clock offset so callers can read corrected time, and compares days in
 * the device's default time zone by year and day of year.
 */
package com.xm.ark.base.utils;

import java.util.Calendar;

/**
 * The time as the server sees it: the device clock corrected by the offset of the last server time stamp.
 */
public class TimeCompat {
    /**
     * Stays zero until a positive server stamp arrives.
     */
    private static volatile long sOffset;

    /** Takes a server time stamp (ms) and keeps its offset to the device clock. */
    public static void updateCurrentTime(long serverTimeMillis) {
        if (serverTimeMillis > 0) {
            // Example: a server stamp of 1,000,500 ms against a device clock of 1,000,000 ms
            // stores 500, and later reads add 500. Non-positive stamps are ignored.
            sOffset = serverTimeMillis - System.currentTimeMillis();
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
