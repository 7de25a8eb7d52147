/*
 * Turns AndroidX lifecycle events into one abstract method per event. The observer removes itself
 * from the lifecycle after ON_DESTROY, so the page stops referencing it once it is gone.
 */
package com.xm.ark.adcore.ad.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 页面生命周期回调，页面销毁后自动解除监听
 */
public abstract class AutoUnregisterLifeObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // The destroy callback runs before removal, so onDestroy2 runs while the observer is still
        // attached.
        dispatch(event);
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    /**
     * Package-private so LifecycleObservables can feed Application activity callbacks into the
     * same switch; ON_ANY falls to default and does nothing.
     */
    void dispatch(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_START:
                onStart();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy2();
                break;
            default:
                break;
        }
    }

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy2();
}
