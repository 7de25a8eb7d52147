/*
 * Collects the highest eCPM per source type from a ParallelAdLoader's loader chain. Once the
 * auto-strategy config is cached, or AdController answers the submitted callback, it applies those
 * prices on a global worker thread. It then finishes on the UI thread. The LoadTaskListener
 * callbacks isReady, onFinish and getTask can all lead into loadAds, whose started flag lets only
 * the first call go on. cleanup then hands control to the parent group, or posts the show or
 * bidding-select step.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.manager.AdLoaderManager;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.BooleanCallback;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.xm.ark.adcore.ad.loader.CallbackWrapper;
import com.xm.ark.adcore.ad.loader.TimeoutCallbackWrapper;

/**
 * [文件说明] AdLoadDispatcher — 广告加载分发器
 *
 * 收集各 source 的最高 eCPM，在自动策略配置就绪（或等待超时）后继续加载广告。
 * loadAds() 通过 started CAS 保证只执行一次。
 */
class AdLoadDispatcher implements LoadTaskListener {

    /**
     * Shared loader state: this dispatcher reads its chain and writes flags on it such as
     * replaced, s2sDisabled and biddingEnabled2.
     */
    private final ParallelAdLoader config;
    /**
     * Set once by loadAds through compareAndSet, so later calls return before submitting another
     * callback.
     */
    private final AtomicBoolean started;

    private final String positionId;
    private final String tag;

    public AdLoadDispatcher(ParallelAdLoader config) {
        this.config = config;
        this.started = new AtomicBoolean(false);
        this.positionId = config.positionId;
        this.tag = config.logTag;
    }

    // ── 核心方法 ──────────────────────────────────────────────────────────

    /**
     * 遍历 loader 链，收集竞价/分层模式下每个 sourceType 的最高 ECPM。
     */
    private Map<String, Double> collectBestEcpm() {
        // Keyed by source type. A loader with neither an S2S price nor a successful load counts as
        // -1, so any real price replaces it.
        Map<String, Double> adapterKeyToPrice = new HashMap<>();
        AdLoader adLoader = config.firstLoader;
        while (adLoader != null) {
            // Loaders in neither bidding nor multilevel mode are skipped and get no entry.
            if (adLoader.isBiddingMode() || adLoader.isMultilevelMode()) {
                String adapterKey = adLoader.getSource().getSourceType();
                double price;
                if (adLoader.isBiddingStatusS2sGetPriceSuccess() || adLoader.loadSucceed) {
                    price = adLoader.getEcpmByProperty();
                } else {
                    price = -1d;
                }
                // Keeps the maximum per source: loaders A (failed, -1) and B (loaded, 12.5) of one
                // source type leave 12.5 whatever their order.
                if (!adapterKeyToPrice.containsKey(adapterKey)) {
                    adapterKeyToPrice.put(adapterKey, price);
                } else {
                    Double priceOld = adapterKeyToPrice.get(adapterKey);
                    if (priceOld == null) priceOld = -1d;
                    if (price > priceOld) {
                        adapterKeyToPrice.put(adapterKey, price);
                    }
                }
            }
            adLoader = adLoader.getNextLoader();
        }
        return adapterKeyToPrice;
    }

    /**
     * 标记竞价已开启并发起加载。
     */
    private void startLoading() {
        // Set before loadAds, so it is set even when started is already true and loadAds returns
        // early.
        config.biddingEnabled2 = true;
        loadAds();
    }

    /**
     * 把结果通知给竞价辅助对象（如有）。
     */
    private void notifyLoadResult(boolean success) {
        // Without a worker the config check result is dropped.
        if (config.getWorker() != null) {
            config.getWorker().setAutoConfig(config.positionId, success);
        }
    }

    /**
     * 策略配置就绪后，在工作线程中继续加载。
     */
    private void dispatchLoad(Map map, Boolean result) {
        // The Boolean result is not used; only the price map captured in loadAds moves on, on the
        // global worker thread.
        ThreadUtils.runInGlobalWorkThread(() -> loadWithBestEcpm(map));
    }

    /**
     * 检查位置配置，应用收集到的价格，初始化加载管理器后回到主线程收尾。
     */
    private void loadWithBestEcpm(Map priceMapRef) {
        AdLoaderStratifyGroup2 group = config;
        boolean hasPositionConfig = AdStrategyManager.hasAdTables(
                group.stepIndex, group.adSpaceId, group.getPriority());
        notifyLoadResult(hasPositionConfig);

        // 将读取到的竞价结果应用到 loader 上
        config.applyStrategyAtStep(priceMapRef, config.parentGroup);
        // Read after applyStrategyAtStep has used the price map.
        AdLoaderManager adLoaderManager = config.getStrategyResult();
        AdLoaderStratifyGroup2 group2 = config.parentGroup;
        // Without a parent group, initialize receives null statistics.
        adLoaderManager.initialize(
                group2 != null ? group2.sourceStatistics : null,
                config.getPriority());
        new AdWorker.ManagerEventHandler(config.worker).onAdLoadComplete();
        // cleanup is posted to the UI thread after the completion event, so the hand-off to the
        // parent group or the show step runs there.
        ThreadUtils.runInUIThread(this::cleanup);
    }

    // ── 流程方法 ──────────────────────────────────────────────────────────

    /**
     * 分阶加载/瀑布流下发广告请求。
     * 使用 CAS 确保仅执行一次，区分有缓存/无缓存两条分支。
     */
    public void loadAds() {
        // The map is built on every call, even on calls that the CAS check then rejects; only the
        // first call's map reaches dispatchLoad.
        Map priceMapRef = collectBestEcpm();

        // CAS 防重：只执行一次
        if (!started.compareAndSet(false, true)) return;
        BooleanCallback<Boolean> innerCallback = aBoolean -> dispatchLoad(priceMapRef, aBoolean);
        CallbackWrapper<Boolean> wrapper = new CallbackWrapper<>(innerCallback);
        TimeoutCallbackWrapper<Boolean> timeoutWrapper =
                new TimeoutCallbackWrapper<>(wrapper, 60, Boolean.FALSE);
        // With an auto-strategy cache, onResult is called directly. Otherwise the wrapper is
        // submitted to AdController, and its timeout handler registers it there as a waiter.
        if (AdConfigCache.hasAutoStrategyCache()) {
            timeoutWrapper.onResult(Boolean.TRUE);
        } else {
            timeoutWrapper.setTimeoutHandler(() -> {
                AdController.getInstance().addWaiter(timeoutWrapper);
            });
            AdController.getInstance().submit(timeoutWrapper);
        }
    }

    // ── LoadTaskListener 实现 ─────────────────────────────────────────────────

    @Override
    public void onStart() {
        // If a loader has already succeeded, the chain is kept and marked replaced; otherwise the
        // loaders are cleared before postShowAd.
        config.replaced = config.findBestSucceedLoader() != null;
        if (!config.replaced) {
            config.clearLoaders(true);
        }
        config.postShowAd();
    }

    /**
     * s2sDisabled works as a once-only guard: the first finish sets it and triggers loadAds, and
     * later finishes do nothing.
     */
    @Override
    public void onFinish() {
        if (!config.s2sDisabled) {
            config.s2sDisabled = true;
            loadAds();
        }
    }

    @Override
    public boolean isReady() {
        // A top-level group (no parent) is marked primaryEmpty and responseReceived each time
        // readiness is checked.
        if (config.parentGroup == null) {
            config.primaryEmpty = true;
            config.responseReceived = true;
        }
        // An empty group starts loading at once and reports not ready; the started flag stops
        // repeated checks from dispatching again.
        if (config.isEmpty()) {
            loadAds();
            return false;
        }
        return true;
    }

    @Override
    public Runnable getTask() {
        // The task runs startLoading, which sets biddingEnabled2 and then calls loadAds.
        return this::startLoading;
    }

    @Override
    public void cleanup() {
        AdLoaderStratifyGroup2 group = config.parentGroup;
        // With a parent group, control passes to its startLoad. Otherwise replaced is reset, and
        // multiSource chooses between postShowAd and postBiddingSelect.
        if (group != null) {
            group.startLoad();
        } else {
            config.replaced = false;
            if (config.multiSource) {
                config.postShowAd();
            } else {
                config.postBiddingSelect();
            }
        }
    }
}
