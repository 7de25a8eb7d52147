/*
 * Keeps the resumed Activity in a static weak reference and tells every loaded ad source when any
 * Activity starts. Callbacks fire only once an instance is registered for the application's
 * lifecycle. getCurrentActivity is static, so all instances share one slot. The weak reference
 * lets the Activity be collected without waiting for onDestroy.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xm.ark.adcore.ad.source.AdSource;

import java.lang.ref.WeakReference;

/**
 * 记录当前处于前台的 Activity
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until the first resume. It is cleared only when the Activity it holds is destroyed, so
     * after pause or stop it still returns that Activity until another one resumes.
     */
    private static WeakReference<Activity> currentActivity;

    private final SceneAdParams params;

    public ActivityTracker(SceneAdParams params) {
        this.params = params;
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 广告源在 Activity 启动时的处理（如申请权限）
        AdSourceManager manager = AdSourceManager.getInstance(params);
        for (String name : manager.getLoadedNames()) {
            AdSource source = manager.getSource(name);
            if (source != null) {
                source.initWhenActivityStart(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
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
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
