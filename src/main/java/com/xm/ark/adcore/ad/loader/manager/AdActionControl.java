/*
 * A single shared instance that sees events only once registered as Application activity
 * callbacks; only onActivityResumed does any work. Callers pair startMonitor and stopMonitor
 * around a display, using the same key. A resumed Activity whose class name contains a monitored
 * name sets that key's flag and has its window callback wrapped. Taps in that window then update
 * the shared tap pair that isClickSame reads. All state access is synchronized on the instance.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告行为监控: while a video ad is being shown, watches whether the network's own ad page (an Activity whose
 * class name holds one of the monitored names) comes up, keeps the last resource id shown per kind, and the
 * points of the last taps in the Activities it watched.
 */
public class AdActionControl implements Application.ActivityLifecycleCallbacks {

    private static final AdActionControl INSTANCE = new AdActionControl();

    /** monitor key -> the Activity names it waits for */
    private final Map<String, List<String>> monitors = new HashMap<>();
    /** monitor key -> whether one of its Activities showed */
    private final Map<String, Boolean> seen = new HashMap<>();
    /**
     * Maps each kind to its last resource id. Every save overwrites the entry, including with
     * null.
     */
    private final Map<String, String> resourceIds = new HashMap<>();
    /**
     * NaN marks "no tap yet"; because NaN never equals anything, comparisons against an unset
     * point are false.
     */
    private final float[] lastTap = {Float.NaN, Float.NaN};
    private final float[] previousTap = {Float.NaN, Float.NaN};

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    public synchronized void startMonitor(String key, List<String> activityNames) {
        monitors.put(key, activityNames);
        // Starting a key again resets its flag to false and replaces its name list.
        seen.put(key, false);
    }

    /** Stops watching for the key's Activities; true when one of them showed meanwhile. */
    public synchronized boolean stopMonitor(String key) {
        monitors.remove(key);
        Boolean showed = seen.remove(key);
        // A key that was never started returns false.
        return showed != null && showed;
    }

    /** Keeps the resource id shown for a kind; true when it is the one kept before. */
    public synchronized boolean saveResuourceId(String kind, String resourceId) {
        // Stores the new id before comparing, so it replaces the old one either way. For example,
        // saving a then a for one kind returns false, then true. A null or empty id always returns
        // false.
        String previous = resourceIds.put(kind, resourceId);
        return resourceId != null && !resourceId.isEmpty() && resourceId.equals(previous);
    }

    /** Whether the last two taps in a watched Activity were on the same point. */
    public synchronized boolean isClickSame() {
        // A NaN previous tap means fewer than two taps so far. For example, taps at (100,200) and
        // then (100,200) give true; a following tap at (101,200) makes it false.
        return !Float.isNaN(previousTap[0]) && previousTap[0] == lastTap[0] && previousTap[1] == lastTap[1];
    }

    /**
     * Shifts the last tap into previous, so only the two most recent taps are kept, across all
     * watched Activities together.
     */
    private synchronized void recordTap(float x, float y) {
        previousTap[0] = lastTap[0];
        previousTap[1] = lastTap[1];
        lastTap[0] = x;
        lastTap[1] = y;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        boolean watched = false;
        for (Map.Entry<String, List<String>> monitor : monitors.entrySet()) {
            for (String activityName : monitor.getValue()) {
                // Matches a substring of the full class name, so a short name can match several
                // Activities. Every matching key is flagged, not just the first.
                if (activityName != null && name.contains(activityName)) {
                    seen.put(monitor.getKey(), true);
                    watched = true;
                }
            }
        }
        Window window = activity.getWindow();
        // Skips a window that already has a TapRecorder, so resuming the same Activity again does
        // not stack wrappers.
        if (watched && window != null && !(window.getCallback() instanceof TapRecorder)) {
            window.setCallback(new TapRecorder(window.getCallback()));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private final class TapRecorder extends WindowCallbackWrapper {
        TapRecorder(Window.Callback wrapped) {
            super(wrapped);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN is recorded, giving one point per gesture. getRawX and getRawY are
            // screen coordinates, not view-relative ones.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                recordTap(event.getRawX(), event.getRawY());
            }
            // The event is always passed on, so the Activity handles touches exactly as it would
            // without the wrapper.
            return super.dispatchTouchEvent(event);
        }
    }
}
