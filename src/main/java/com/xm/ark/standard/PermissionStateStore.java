/*
 * Keeps only the last answered request: where it came from, and how long it stayed open. Time is
 * measured with elapsedRealtime, so wall-clock changes don't affect it.
 */
package com.xm.ark.standard;

import android.os.SystemClock;

/**
 * Keeps the permission request in progress: where it was started from, and when; a result closes it.
 */
class PermissionStateStore {
    private String pendingFrom;
    private long pendingSince;
    private String lastFrom;
    private long lastDuration;

    void recordPermissionState(String from) {
        // A new call replaces any open request and restarts its timer.
        pendingFrom = from;
        pendingSince = SystemClock.elapsedRealtime();
    }

    /** Closes the request in progress, keeping where it came from and how long the user took to answer. */
    void recordResult() {
        // A result with no open request, including a second result, is ignored.
        if (pendingFrom == null) {
            return;
        }
        lastFrom = pendingFrom;
        lastDuration = SystemClock.elapsedRealtime() - pendingSince;
        pendingFrom = null;
    }
}
