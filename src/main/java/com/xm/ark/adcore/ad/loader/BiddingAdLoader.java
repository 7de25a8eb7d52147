/*
 * Runs one real-time bidding round for an ad position on behalf of a ParallelAdLoader host. It
 * gathers the best known ecpm per ad source from the host's loader chain, reports it, and asks
 * PositionConfigController for a fresh position config priced against those bids. The host reaches
 * the work through isReady and getTask, whose runnable calls load. The config request answers
 * through onSuccess or onFail, racing a 5000 ms timeout posted on the host's handler. Success and
 * reported failures end in cleanup, which either restarts the parent group with the new config or
 * hands control back to the host's show or bidding-select step.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.controller.AdRequestFactory;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter2;

/**
 * State is shared by writing host fields directly; the three flags below keep a round from
 * starting twice or being acted on after it timed out.
 */
class BiddingAdLoader implements LoadTaskListener, PositionConfigCallback {
    private final ParallelAdLoader host;
    private final String posId;
    private final AdWorker adWorker;
    /**
     * Set by the first load call and never reset by this class, so one instance sends at most one
     * bidding request.
     */
    private final AtomicBoolean loading;
    /**
     * Kept as one instance so that both onSuccess and onFail can remove the exact callback that
     * load posted.
     */
    private final Runnable timeoutTask;
    private String tag;
    /**
     * Becomes true only when onSuccess hands a non-empty config to a BasePositionLoader parent;
     * cleanup uses it to choose between restarting the parent and falling back.
     */
    private volatile boolean configReady;
    /**
     * Uptime when the config request was sent, used for both the success duration and the failure
     * statistics.
     */
    private long startRequestTime;
    /**
     * Once true, a late onSuccess is ignored and onFail skips reporting and cleanup.
     */
    private volatile boolean timedOut;

    public BiddingAdLoader(ParallelAdLoader host) {
        this.host = host;
        this.posId = host.positionId;
        this.adWorker = host.worker;
        this.loading = new AtomicBoolean(false);
        this.timedOut = false;
        this.timeoutTask = () -> onTimeout();
    }

    /**
     * Pushes the single best bid found by collectEcpm to the worker's event handler, passing the
     * host position id as the session id.
     */
    private void reportEcpm(double ecpm, String sourceType, String sessionId) {
        AdWorker.ManagerEventHandler managerEventHandler =
                new AdWorker.ManagerEventHandler(adWorker);
        managerEventHandler.updateBidInfo(ecpm, sourceType, sessionId);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Feeds the per-source bid map into the host's strategy with the fixed type 5, then
     * re-initialises the strategy result from the parent group's source statistics and priority.
     */
    private void reportBidding(Map bidPriceMap) {
        host.applyStrategy(bidPriceMap,
                5,
                host.parentGroup);
        host.getStrategyResult().initialize(host.parentGroup.sourceStatistics,
                host.getPriority());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * onFail runs before the flag is set, so a timeout is still reported as failure code 500 and
     * goes through cleanup; only later callbacks see timedOut.
     */
    private void onTimeout() {
        onFail(500, StringDecoder.decode(""));
        timedOut = true;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Returns an empty string for a null map or when logging is off, so nothing is serialised
     * unless the result can actually be logged.
     */
    private String toJsonString(Map<?, ?> map) {
        if (map == null || !LogUtils.isLogEnable()) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "";
        }
        String json = JSON.toJSONString(map);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return json;
    }

    private boolean isConfigReady() {
        boolean ready = configReady;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ready;
    }

    private void runLoad() {
        host.biddingEnabled2 = true;
        String message = tag + StringDecoder.decode("");
        load();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Marks the host's primary result as empty and a response as received.
     */
    private void markReady() {
        host.primaryEmpty = true;
        host.responseReceived = true;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Highest ecpm per source type among bidding and multilevel loaders; -1 when no price is known.
    private Map<String, Double> collectEcpm() {
        // Walks the host's singly linked loader chain from its head through getNextLoader.
        AdLoader firstLoader = host.firstLoader;
        Map<String, Double> ecpmMap = new HashMap<>();
        // Starting at 0 means a -1 price never wins; if no loader has a positive price, 0 and the
        // initial type are reported.
        double bestEcpm = 0;
        String bestType = StringDecoder.decode("");

        while (firstLoader != null) {
            if (firstLoader.isBiddingMode() || firstLoader.isMultilevelMode()) {
                String sourceType = firstLoader.getSource().getSourceType();
                // Worked example: two loaders of type A priced 3.0 and 5.0 plus an unloaded B give
                // A=5.0, B=-1, and A at 5.0 is reported as the best.
                double ecpm = firstLoader.isBiddingStatusS2sGetPriceSuccess() ||
                        firstLoader.loadSucceed ?
                        firstLoader.getEcpmByProperty() : -1;
                if (!ecpmMap.containsKey(sourceType)) {
                    ecpmMap.put(sourceType, ecpm);
                } else {
                    Double existingEcpm = ecpmMap.get(sourceType);
                    // A missing or null stored value counts as -1, so any known price replaces it.
                    if (ecpm > (existingEcpm != null ? existingEcpm : -1)) {
                        ecpmMap.put(sourceType, ecpm);
                    }
                }
                if (ecpm > bestEcpm) {
                    bestEcpm = ecpm;
                    bestType = sourceType;
                }
            }
            firstLoader = firstLoader.getNextLoader();
        }
        reportEcpm(bestEcpm, bestType, host.positionId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ecpmMap;
    }

    @Override
    public void onStart() {
        // A loader that already succeeded lets the host keep its result; otherwise all loaders are
        // cleared before the show step is posted.
        AdLoader bestLoader = host.findBestSucceedLoader();
        host.replaced = bestLoader != null;
        if (!host.replaced) {
            host.clearLoaders(true);
        }
        host.postShowAd();
        for (int i = 0; i < 10; i++) {
        }
    }

    public void load() {
        // Atomic check-and-set so that concurrent calls from runLoad and onFinish start only one
        // request.
        if (!loading.compareAndSet(false, true)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // Computed once and shared by the strategy update and the request so both see the same
        // bids.
        Map<String, Double> ecpmMap = collectEcpm();
        // The strategy is rebuilt off the calling thread only when the current result cannot serve
        // this worker.
        if (!host.getStrategyResult().isWorkerAvailable(host.worker)) {
            ThreadUtils.runInGlobalWorkThread(() -> reportBidding(ecpmMap));
        }

        (new AdWorker.ManagerEventHandler(host.worker)).onAdLoadComplete();
        // Posted before the request is sent, so even a request that never answers ends in
        // onTimeout after 5 seconds.
        host.timeoutHandler.postDelayed(timeoutTask, 5000L);
        startBiddingRequest(ecpmMap, this);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onFinish() {
        // The s2s flag lets onFinish trigger load once; if load already ran, the loading guard
        // makes this call return at once.
        if (!host.s2sDisabled) {
            host.s2sDisabled = true;
            String message = tag + StringDecoder.decode("");
            load();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        String message = tag
                + StringDecoder.decode("") + errorCode
                + StringDecoder.decode("") + errorMessage;
        // Any outcome cancels the pending timeout so it cannot fire after an answer.
        host.timeoutHandler.removeCallbacks(timeoutTask);

        // Reports and cleans up only for a round that has not timed out and whose worker still has
        // no ad; otherwise the failure changes nothing.
        if (!timedOut && adWorker != null && !adWorker.isAdReady()) {
            long endTime = SystemClock.uptimeMillis();
            StatisticsAdBean stats = new StatisticsAdBean();
            stats.setTargetAdWorkerHashCode(adWorker.hashCode());
            stats.setSessionId(host.positionId);
            stats.setAdPosId(adWorker.getPositionId());
            stats.setStartRequestTime(startRequestTime);
            stats.setFinishRequestTime(endTime);
            stats.setStgType(StringDecoder.decode(""));
            stats.setConfigResultCode(errorCode);
            stats.setConfigResultMessage(errorMessage);
            stats.setAdError(StringDecoder.decode(""));
            stats.setLoadMode(adWorker.getLoadMode());
            // Statistics for this path always carry auto-strategy type 4 together with the request
            // start and finish uptimes.
            stats.setAutoStrategyType(4);
            AdStatsReporter2.reportConfigResult(stats);
            cleanup();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onSuccess(PositionConfigBean positionConfigBean) {
        String message = tag + StringDecoder.decode("");
        host.timeoutHandler.removeCallbacks(timeoutTask);

        // A config arriving after the timeout is dropped, since cleanup has already run from
        // onTimeout.
        if (timedOut) {
            String timeoutMessage = tag + StringDecoder.decode("");
        } else if (positionConfigBean == null ||
                positionConfigBean.getAdConfig() == null ||
                positionConfigBean.getAdConfig().size() == 0) {
            String emptyMessage = tag + StringDecoder.decode("");
            // A null bean, null ad config or empty ad config is treated as a failure with code
            // -500.
            onFail(-500,
                    StringDecoder.decode(""));
        } else if (host.parentGroup instanceof BasePositionLoader) {
            String successMessage = tag + StringDecoder.decode("");
            // Must be set before cleanup so that cleanup restarts the parent group instead of
            // falling back.
            configReady = true;
            // Request duration in uptime milliseconds, measured from the time stored by
            // startBiddingRequest.
            long duration = SystemClock.uptimeMillis() - startRequestTime;
            BasePositionLoader loader = (BasePositionLoader) host.parentGroup;
            loader.updateTime(duration);
            loader.setPositionConfig(positionConfigBean);
            cleanup();
        } else {
            String groupMessage = tag + StringDecoder.decode("");
            // A parent that is not a BasePositionLoader cannot take the config, so the round fails
            // with -500.
            onFail(-500,
                    StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isReady() {
        // Takes the tag here because isReady runs before getTask, and later log messages are built
        // from it.
        tag = host.logTag;
        if (host.parentGroup == null) {
            markReady();
        }
        String message = tag + StringDecoder.decode("");

        // A finished host gets no bidding task: it is marked ready, cleanup runs its fallback, and
        // false tells the caller to skip the task.
        if (host.isFinished()) {
            String finishedMessage = tag + StringDecoder.decode("");

            markReady();
            cleanup();

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    public Runnable getTask() {
        // Defers the work so the host can run load on its own thread.
        Runnable task = () -> runLoad();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return task;
    }

    @Override
    public void cleanup() {
        // Restarting the parent needs both a parent and a config accepted in onSuccess; otherwise
        // the host continues without a replaced result.
        if (host.parentGroup != null && isConfigReady()) {
            String message = tag + StringDecoder.decode("");

            host.parentGroup.startLoad();
        } else {
            if (!isConfigReady()) {
                String message = tag + StringDecoder.decode("");
            } else {
                String message = tag + StringDecoder.decode("");
            }
            host.replaced = false;
            markReady();
            // Multi-source hosts go straight to showing; single-source hosts go through bidding
            // selection.
            if (host.multiSource) {
                host.postShowAd();
            } else {
                host.postBiddingSelect();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    protected void startBiddingRequest(Map<String, Double> bidPriceMap, PositionConfigCallback callback) {
        if (AdCoreManager.isDebug()) {
            String message = tag
                    + StringDecoder.decode("")
                    + toJsonString(bidPriceMap);
        }
        // Cache-only mode follows configReady, and when called from load the loading flag is
        // already true; the callback receives the result.
        AdRequestFactory requestFactory = AdRequestFactory.builder()
                .setCacheOnly(configReady)
                .setLoading(loading.get())
                .setSessionId(host.positionId)
                .setCachePrice(host.worker.getEcpm())
                .setStgType(host.worker.resolveStatusCode())
                .setRealTimeBidType(1)
                .setMaxBidEcpmMap(bidPriceMap)
                .setCallback(callback)
                .build();
        // Recorded just before the request is sent, so the measured time covers only the config
        // request itself.
        startRequestTime = SystemClock.uptimeMillis();
        PositionConfigController
                .getInstance(host.mContext)
                .loadConfig(requestFactory);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
