/*
 * Sends a launch event when an activity starts after the app has been idle longer than the clock's
 * timeout. Each pause stamps the clock with the current time. Each later start compares the wall
 * clock with that stamp. If the gap exceeds the timeout, it stores a first-launch date if none
 * exists, clears the session store's reported flag, and tracks an event. The event carries this
 * instance's reported flag and the class name of the starting activity.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Clock;
import unnamed.DateUtils;
import unnamed.DistinctIdProvider;
import unnamed.SessionStore;

public class AppLifecycleReporter implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Lives only as long as this callback object, so a new instance starts from false again; it is
     * false until the first launch event has been handed to the tracker.
     */
    private boolean reported = false;

    private DistinctIdProvider storage = new DistinctIdProvider();
    private SessionStore sessionStore = new SessionStore();
    private Clock clock = new Clock();

    private boolean isSessionExpired() {
        // The current time is clamped to a fixed floor before subtracting the last pause time, and
        // the absolute gap is used, so a clock moved backwards also counts as a gap. Example: a
        // pause 1,000 ms ago with a 30,000 ms timeout gives false; a pause 40,000 ms ago gives
        // true.
        boolean isExpired =Math.abs(Math.max(System.currentTimeMillis(), 946656000000L) - clock.getLastTime()) > clock.getTimeout();
        String message = StringDecoder.decode("") + isExpired;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isExpired;
    }

    private void reportLaunch() {
        // The date is written only when none is stored, so the first launch date is kept and later
        // launches leave it unchanged.
        if (TextUtils.isEmpty(storage.getLastLaunchDate())) {
            storage.setLastLaunchDate(DateUtils.format(System.currentTimeMillis(), StringDecoder.decode("")));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (isSessionExpired()) {
                reportLaunch();
                // Resetting the store's flag on every expired start means it begins false for each
                // new session.
                if (sessionStore.isReported()) {
                    sessionStore.setReported(false);
                }
                JSONObject properties = new JSONObject();
                properties.put(StringDecoder.decode(""), reported);
                // A failure reading the class name only drops that property; the event is still
                // tracked.
                try {
                    properties.put(StringDecoder.decode(""), activity.getClass().getName());
                } catch (Exception e) {
                }
                SensorsEventTracker.getInstance().track(StringDecoder.decode(""), properties);
                reported = true;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The idle gap is measured from this stamp, so it runs from the last pause, not from stop
        // or destroy.
        clock.setLastTime(System.currentTimeMillis());
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
