/*
 * Attaches an observer to one Activity and returns a handle that can detach it later. When the
 * Activity is a LifecycleOwner, the observer goes straight onto its Lifecycle. Otherwise only an
 * AutoUnregisterLifeObserver is served. An adapter registered on the Application filters callbacks
 * down to this Activity and feeds them into the observer's dispatch. That adapter removes itself
 * after ON_DESTROY, matching what the observer does on the Lifecycle path.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * 把生命周期监听挂到 Activity 上：有 Lifecycle 的页面直接注册，其它页面通过 Application 的页面回调转发
 */
public final class LifecycleObservables {

    private LifecycleObservables() {
    }

    /**
     * Each call makes a new handle, and its adapter map is not shared with other handles. Only the
     * handle that registered an observer can unregister it on the Application path.
     */
    public static LifecycleObservable observe(Activity activity, LifecycleObserver observer) {
        LifecycleObservable observable = new LifecycleObservable(activity);
        observable.register(observer);
        return observable;
    }

    public static final class LifecycleObservable {
        private final Activity activity;
        /**
         * Maps each observer to its Application adapter and is filled only on the
         * non-LifecycleOwner path. unregister uses it to find the exact adapter instance to
         * remove. It is a plain HashMap with no locking.
         */
        private final Map<LifecycleObserver, Application.ActivityLifecycleCallbacks> callbacks = new HashMap<>();

        LifecycleObservable(Activity activity) {
            this.activity = activity;
        }

        void register(final LifecycleObserver observer) {
            // On a LifecycleOwner any LifecycleObserver is accepted. A plain observer on any other
            // Activity falls through both branches and is not registered.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
            } else if (observer instanceof AutoUnregisterLifeObserver) {
                Application.ActivityLifecycleCallbacks adapter = new ActivityEventAdapter((AutoUnregisterLifeObserver) observer);
                callbacks.put(observer, adapter);
                activity.getApplication().registerActivityLifecycleCallbacks(adapter);
            }
        }

        public void unregister(LifecycleObserver observer) {
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().removeObserver(observer);
            }
            // Runs on both paths. On the LifecycleOwner path the map holds nothing, so remove
            // returns null and the Application is left alone.
            Application.ActivityLifecycleCallbacks adapter = callbacks.remove(observer);
            if (adapter != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(adapter);
            }
        }

        private final class ActivityEventAdapter implements Application.ActivityLifecycleCallbacks {
            private final AutoUnregisterLifeObserver observer;

            ActivityEventAdapter(AutoUnregisterLifeObserver observer) {
                this.observer = observer;
            }

            private void dispatch(Activity target, Lifecycle.Event event) {
                // The Application reports every Activity in the process, so events from other
                // Activities are dropped by this identity check.
                if (target == activity) {
                    observer.dispatch(event);
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Detaches the adapter after the last event. The observer's own
                        // removeObserver code does not run here, because dispatch is called
                        // directly rather than through onStateChanged.
                        unregister(observer);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity target, Bundle savedInstanceState) {
                dispatch(target, Lifecycle.Event.ON_CREATE);
            }

            @Override
            public void onActivityStarted(Activity target) {
                dispatch(target, Lifecycle.Event.ON_START);
            }

            @Override
            public void onActivityResumed(Activity target) {
                dispatch(target, Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void onActivityPaused(Activity target) {
                dispatch(target, Lifecycle.Event.ON_PAUSE);
            }

            @Override
            public void onActivityStopped(Activity target) {
                dispatch(target, Lifecycle.Event.ON_STOP);
            }

            @Override
            public void onActivitySaveInstanceState(Activity target, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity target) {
                dispatch(target, Lifecycle.Event.ON_DESTROY);
            }
        }
    }
}
