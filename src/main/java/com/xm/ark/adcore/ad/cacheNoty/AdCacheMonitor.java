/*
 * Keeps a static list of listeners that want to hear about cached ads, and starts or stops a
 * refresh timer depending on whether anyone is listening. Registrations made before init() are
 * queued in pendingEntries and replayed once init() runs. Each successful registration must pass
 * the global frequency config and then posts SwitchEvent(true) on the default EventBus.
 * checkStartEvent on the main thread receives that event and starts countdownTimer, whose step
 * hook schedules refreshTask.syncCache on a worker thread. When the last listener leaves,
 * SwitchEvent(false) cancels the timer, and onCachesLoaded fans each loaded cache entry out to
 * every listener on the UI thread.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calvevan.app.StringDecryptor;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCacheCallback;
import unnamed.AdStatsReporter2;

/**
 * 广告缓存监控器：
  *
 */
public class AdCacheMonitor implements AdCacheCallback, CacheSwitchListener {

    /**
     * Static and shared by every instance; an ArrayList with no locking, so a listener added twice
     * stays in it twice and needs two unregisterListener calls before the list empties.
     */
    private static final List<AdShowListener> showListeners = new ArrayList<>();

    /**
     * Set only by init(); while false, registerListener queues instead of registering.
     */
    private static volatile boolean initialized = false;

    /**
     * Set by the first registerListener call after init(), even if the frequency check then
     * rejects it; checkStartEvent starts the timer only when both flags are true.
     */
    private static volatile boolean ready = false;

    /**
     * Registrations made before init(); addPendingEntry and dispatchPending lock on the class
     * while touching it.
     */
    private static List<PendingEntry> pendingEntries = new ArrayList<>();

    /**
     * Receives this monitor; its syncCache is what each timer step schedules.
     */
    private final PermissionRequester refreshTask = new PermissionRequester(this);

    /**
     * Built with 60000 ms and 1000 ms; started by checkStartEvent and cancelled by stopTimer.
     */
    private final AdCountdownTimer countdownTimer = new AdCountdownTimer(60000L, 1000L) {
        @Override
        protected void onTimerStep(int millisUntilFinished) {
            StringDecryptor.decrypt("");
            String periodDesc = StringDecryptor.decrypt("")
                    + (millisUntilFinished == Integer.MAX_VALUE
                    ? StringDecryptor.decrypt("")
                    : millisUntilFinished)
                    + StringDecryptor.decrypt("")
                    + Thread.currentThread().getName();
            // Hands the sync to the global worker thread, so the step callback returns without
            // waiting for it.
            ThreadUtils.runInGlobalWorkThread(refreshTask::syncCache);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            StringDecryptor.decrypt("");
            // Reports whole seconds left, e.g. 59999 ms gives 59.
            String checkDesc = StringDecryptor.decrypt("")
                    + millisUntilFinished / 1000L
                    + StringDecryptor.decrypt("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    };

    /**
     * Before init() the call only queues; after it, the listener is added when isFrequencyAllowed
     * passes, is tied to the owner's lifecycle if one is given, and a start event is posted.
     */
    public static void registerListener(@Nullable LifecycleOwner owner, @NonNull AdShowListener showListener) {
        if (!initialized) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            // Replayed by flushPendingEntries; if the owner is destroyed first, the entry is
            // marked and skipped.
            addPendingEntry(owner, showListener);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        ready = true;
        // 添加注册流控校验 如果控制频率则直接返回
        if (!isFrequencyAllowed()) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        showListeners.add(showListener);
        StringDecryptor.decrypt("");
        String desc = StringDecryptor.decrypt("") + showListener;
        if (owner != null) {
            // Drops the listener automatically when the owner is destroyed; with a null owner the
            // caller must call unregisterListener itself.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    StringDecryptor.decrypt("");
                    String desc1 = StringDecryptor.decrypt("") + showListener;
                    unregisterListener(showListener);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            });
        } else {
            StringDecryptor.decrypt("");
            String desc2 = StringDecryptor.decrypt("") + showListener;
        }
        // Posted on every successful registration, not only the first.
        postSwitchEvent(true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Matches by reference on both owner and listener and marks only the first match, so
     * flushPendingEntries will not register a listener whose owner is already gone.
     */
    private static synchronized void dispatchPending(@Nullable LifecycleOwner owner,
            @NonNull AdShowListener showListener) {
        for (PendingEntry entry : pendingEntries) {
            if (entry.owner == owner && entry.listener == showListener) {
                entry.notified = true;
                // Releases the references so the queued entry no longer holds the destroyed owner.
                entry.clear();
                break;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private static void addPendingEntry(@Nullable final LifecycleOwner owner,
            @NonNull final AdShowListener showListener) {
        synchronized (AdCacheMonitor.class) {
            pendingEntries.add(new PendingEntry(owner, showListener));
        }
        if (owner != null) {
            LifecycleEventObserver observer = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dispatchPending(owner, showListener);
                        // Removes itself after handling ON_DESTROY so the pending entry is
                        // resolved once.
                        owner.getLifecycle().removeObserver(this);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            };
            owner.getLifecycle().addObserver(observer);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 发送开关变化事件消息
     *
     * @param enable 服务开关开启
     */
    private static void postSwitchEvent(boolean enable) {
        // Delivered to checkStartEvent of every instance registered with the default EventBus.
        SwitchEvent switchEvent = new SwitchEvent(enable);
        EventBus.getDefault().post(switchEvent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Runs from init() after initialized is true, so each replayed registerListener takes the
     * direct path and does not add to pendingEntries while it is being iterated; entries still go
     * through the frequency check, and the queue is emptied afterwards.
     */
    private synchronized void flushPendingEntries() {
        if (pendingEntries.size() != 0) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            for (PendingEntry entry : pendingEntries) {
                if (!entry.notified) {
                    registerListener(entry.owner, entry.listener);
                }
            }
            pendingEntries.clear();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Posts one UI-thread task per listener carrying the position type, ecpm and remaining time
     * unchanged; with no listeners nothing is delivered.
     */
    static void notifyListeners(@AdPositionType int positionType, double ecpm, long remainingTime) {
        List<AdShowListener> listeners = showListeners;
        if (listeners.size() == 0) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        } else {
            for (AdShowListener listener : listeners) {
                ThreadUtils.runInUIThread(() -> {
                    listener.onNotify(positionType, ecpm, remainingTime);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                });
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * ArrayList.remove drops the first equal element only; the stop event is posted whenever the
     * list ends empty, even if the listener was never registered.
     */
    public static void unregisterListener(@NonNull AdShowListener showListener) {
        List<AdShowListener> listeners = showListeners;
        listeners.remove(showListener);
        if (listeners.size() == 0) {
            postSwitchEvent(false);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * True only when the global config and its adFrequencyConfig both exist and allowFlag is
     * exactly 1; a missing config or allowFlag 0 or 2 yields false.
     */
    private static boolean isFrequencyAllowed() {
        GlobalConfigBean config = AdConfigCache.loadGlobalConfig();
        GlobalConfigBean.AdFrequencyConfig config1 = config == null ? null : config.adFrequencyConfig;
        if (config1 != null) {
            boolean allowShowCache = config1.allowFlag == 1;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return allowShowCache;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    /**
     * Runs on the main thread; an enable event starts the timer only after init() and at least one
     * post-init registration, and a disable event always cancels it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(SwitchEvent switchEvent) {
        if (switchEvent.isEnabled()) {
            if (initialized && ready) {
                countdownTimer.start();
            } else if (!initialized) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            } else {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }
        } else {
            stopTimer();
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Calls the handler directly on the caller's thread rather than posting through EventBus, so
     * only this instance reacts.
     */
    public void recheckStart() {
        if (isFrequencyAllowed()) {
            checkStartEvent(new SwitchEvent(true));
        } else {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * An empty map returns at once; otherwise each entry is marked used before listeners hear of
     * it, and its statistics bean is reported afterwards.
     */
    @Override
    public void onCachesLoaded(HashMap<Integer, AdCacheEntry> map) {
        if (map.size() == 0) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        for (Map.Entry<Integer, AdCacheEntry> entry : map.entrySet()) {
            AdCacheEntry adCacheEntry = entry.getValue();
            adCacheEntry.setUsed(true);
            StringDecryptor.decrypt("");
            String desc = StringDecryptor.decrypt("")
                    + adCacheEntry.loader.getPositionType()
                    + StringDecryptor.decrypt("")
                    + adCacheEntry.loader.getPositionId()
                    + StringDecryptor.decrypt("")
                    + adCacheEntry.loader.getEcpm();
            // One notification per entry per listener; HashMap iteration order decides which
            // position type arrives first.
            notifyListeners(adCacheEntry.loader.getPositionType(), adCacheEntry.loader.getEcpm(), adCacheEntry.getRemainingTime());
            AdStatsReporter2.reportAdRequest(adCacheEntry.loader.getStatisticsAdBean());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * initialized is set and the EventBus subscription made before the queue is flushed, so
     * replayed registrations register directly and their start events reach this instance.
     */
    public void init() {
        initialized = true;
        ProcessLifecycleObserver.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        flushPendingEntries();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Undoes the two registrations made in init(); initialized stays true and the timer keeps its
     * state unless stopTimer is called.
     */
    public void unregisterObservers() {
        ProcessLifecycleObserver.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void stopTimer() {
        countdownTimer.cancel();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * When switchFlag is 1 the app state change is ignored; otherwise true tries to start the
     * timer and false cancels it.
     */
    @Override
    public void onAppStateChanged(boolean status) {
        GlobalConfigBean config = AdConfigCache.loadGlobalConfig();
        GlobalConfigBean.AdFrequencyConfig config1 = config == null ? null : config.adFrequencyConfig;
        boolean freControl =
                config1 != null && config1.switchFlag == 1;
        StringDecryptor.decrypt("");
        String message = StringDecryptor.decrypt("")
                + status
                + StringDecryptor.decrypt("")
                + freControl;
        if (!freControl) {
            if (status) {
                tryStart();
            } else {
                stopTimer();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Checks the frequency config here and recheckStart checks it again, so the config is loaded
     * twice before the start event is handled.
     */
    public void tryStart() {
        if (isFrequencyAllowed()) {
            recheckStart();
        } else {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A registration queued before init(), holding the owner and listener until it is replayed or
     * its owner is destroyed.
     */
    private static final class PendingEntry {
        private AdShowListener listener;

        private LifecycleOwner owner;

        /**
         * Set by dispatchPending; flushPendingEntries skips entries where it is true.
         */
        private boolean notified;

        public PendingEntry(LifecycleOwner owner, AdShowListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        private void clear() {
            owner = null;
            listener = null;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
