/*
 * Stand-in for ByteDance's UROI statistics SDK (its ad-event report entry), which no package registry
 * serves. The real SDK sends ad events to ByteDance's attribution server, which can't be reached here:
 * the stand-in writes each event it is given to the log.
 */
package com.bytedance.uroi.sdk.stats.sdk;

import android.util.Log;

import java.util.Map;

public final class UROIStats {
    private UROIStats() {
    }

    public static void onAdEvent(Map<String, String> event) {
        Log.i("UROI", String.valueOf(event));
    }
}
