/*
 * Keeps one list of AdCacheCallback listeners for the whole process and tells each listener
 * whether the app has moved to the foreground or the background. init adds a lifecycle observer to
 * ProcessLifecycleOwner. Its ON_START and ON_STOP handlers call dispatchState, which passes the
 * state on to notifyListeners. Listeners are added and removed on the getInstance singleton, and
 * none are notified until init has run.
 */
package com.xm.ark.adcore.core.managers;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calvevan.app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCacheCallback;
import unnamed.AppStateRegistry;

public class ProcessLifecycleObserver implements AppStateRegistry {
    
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built instance.
     */
    private static volatile ProcessLifecycleObserver instance;
    /**
     * The list is not synchronized. Listeners must not add or remove entries from inside
     * onAppStateChanged, because the for-each loop in notifyListeners would then throw
     * ConcurrentModificationException.
     */
    private final List<AdCacheCallback> listeners = new ArrayList<>();
    
    private ProcessLifecycleObserver() {
        
    }
    
    public static AppStateRegistry getInstance() {
        if (instance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new ProcessLifecycleObserver();
                }
            }
        }
        ProcessLifecycleObserver observer = instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return observer;
    }
    
    private void registerLifecycleObserver() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // ProcessLifecycleOwner reports ON_START when the first activity starts and ON_STOP
        // shortly after the last one stops. These handlers therefore track the app as a whole, not
        // single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                dispatchState(false);
                for (int i = 0; i < 10; i++) {
                }
            }
            
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                dispatchState(true);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
            
            
        });
    }
    
    // Guards against registering the lifecycle observer more than once
    private static boolean started;
    
    public static void init() {
        // getInstance creates the singleton here if no earlier call to addListener or
        // removeListener has already done so.
        if (!started) {
            started = true;
            ((ProcessLifecycleObserver) getInstance()).registerLifecycleObserver();
        }
    }
    
    private void notifyListeners(boolean isForeground) {
        // Listeners are called in the order they were added, on the thread that delivered the
        // lifecycle event.
        for (AdCacheCallback listener : listeners) {
            listener.onAppStateChanged(isForeground);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    private void dispatchState(boolean isForeground) {
        // true comes from ON_START and false from ON_STOP.
        notifyListeners(isForeground);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    public void removeListener(AdCacheCallback listener) {
        // Only the first matching entry is removed, so a listener that was added twice stays
        // registered once.
        listeners.remove(listener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    
    @Override
    public void addListener(AdCacheCallback listener) {
        // There is no duplicate check, so the same listener added twice gets each state change
        // twice.
        listeners.add(listener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    
}
