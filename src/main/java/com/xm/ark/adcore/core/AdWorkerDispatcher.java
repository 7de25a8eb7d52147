/*
 * Builds one ad position's load statistics in a single AdSessionInfo and passes that same object
 * to AdStatsReporter2 at three points: a config report when tracking starts, a source-ad report
 * when loadAd records a request, and a full-info report once a load result is settled. Two atomic
 * flags record whether a session id has been issued and whether a request is in flight.
 * handleResult clears both flags, so the next load opens a new session. findLoaderIndex and
 * findActiveIndex walk the chain of loader groups and turn the current loader node into the
 * integer indices stored in the stats. loadAd records nothing beyond scene tracking until a scene
 * name has been set, by startTracking or by loadAd's own call to trackScene.
 */
package com.xm.ark.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.WaterfallAdLoaderGroup;
import com.xm.ark.adcore.ad.loader.ParallelAdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup2;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.AdSessionInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter2;

/**
 * Per-position statistics collector; all state lives in the stats record and the two flags, and
 * reset clears only per-load fields.
 */
class AdWorkerDispatcher {
    public static final String LOG_PREFIX = StringDecoder.decode("");
    private final String adPosition;
    /**
     * True once startSession has issued a session id; cleared only by handleResult when a result
     * is final.
     */
    private final AtomicBoolean sessionStarted;
    /**
     * Set by loadAd only after the scene and position checks pass; cleared together with
     * sessionStarted.
     */
    private final AtomicBoolean loading;
    /**
     * One mutable record reused across loads, so fields not cleared by reset carry over into the
     * next report.
     */
    private final AdSessionInfo stats;
    /**
     * Uptime of the first markTiming call since the last reset; null means nothing has been marked
     * yet.
     */
    private Long startUptime;

    AdWorkerDispatcher(String adPosition) {
        this.adPosition = adPosition;
        this.stats = new AdSessionInfo();
        this.stats.setAdPosition(adPosition);
        this.sessionStarted = new AtomicBoolean(false);
        this.loading = new AtomicBoolean(false);
    }

    /**
     * Each call issues a fresh session id, so callers guard it with sessionStarted to avoid
     * splitting one load across two sessions.
     */
    private void startSession() {
        this.stats.setSessionId(SceneUtil.newSessionId());
        String message = StringDecoder.decode("") + this.stats.getSceneName();
        this.sessionStarted.set(true);
    }

    private void prepareLoad(AdWorker worker) {
        StringDecoder.decode("");
        this.loadAd(worker);
    }

    /**
     * Does nothing when a session exists and a request is already in flight; otherwise it opens a
     * session if needed and runs loadAd. For example, started=true and loading=false skips the new
     * id and only reloads.
     */
    private void ensureStarted(AdWorker worker) {
        boolean started = this.sessionStarted.get();
        boolean isLoading = this.loading.get();
        if (!started || !isLoading) {
            if (!started) {
                StringDecoder.decode("");
                this.startSession();
            } else {
                StringDecoder.decode("");
            }

            this.prepareLoad(worker);
        }
    }

    /**
     * A result code of 500 with a non-empty scene key whose record is not yet reported is treated
     * as pending: the record is marked cached and both flags stay set, so no full report is sent
     * and the session continues.
     */
    private void handleResult(AdWorker worker) {
        boolean shouldReset = true;
        if (this.stats.getResultCode() == 500) {
            String configKey = this.stats.getSceneKey();
            if (!TextUtils.isEmpty(configKey)) {
                AdStatisticsRecord record = worker.getConfig(configKey);
                if (!record.isReported()) {
                    record.setCached(true);
                    shouldReset = false;
                }
            }
        }

        // The fill result is written in both branches, so a deferred 500 still updates it for the
        // later report.
        this.stats.setFillResult(this.findLoaderIndex(worker.getCurrentLoader()));
        if (shouldReset) {
            this.loading.set(false);
            this.sessionStarted.set(false);
            this.reportNode(worker.getCurrentLoader());
        } else {
            StringDecoder.decode("");
        }

    }

    /**
     * Mode 0, from setScene, only switches tracking on; mode 1, from loadAd, also starts tracking,
     * but only when no scene name exists yet, so a running session keeps its scene.
     */
    private void trackScene(int mode, String scene) {
        SceneAdParams params = AdCoreManager.getSceneParams();
        if (params != null && AdCoreManager.isSdkInitialized()) {
            params.setEnableMTrack(true);
            if (mode == 1 && TextUtils.isEmpty(this.stats.getSceneName())) {
                this.startTracking(scene);
            }
        }
    }

    /**
     * A parallel loader of group type 0 is reported through its parent group; a null parent makes
     * both index walks return -2.
     */
    private AdLoaderStratifyGroup2 resolveBiddingParent(AdLoaderStratifyGroup2 node) {
        if (node.getGroupType() == 0 && node instanceof ParallelAdLoader) {
            node = ((ParallelAdLoader) node).getParentGroup();
        }

        return node;
    }

    /**
     * The step index is computed from the node passed in, which may differ from the worker's
     * current loader, for example when called from onNodeShown.
     */
    private void reportNode(AdLoaderStratifyGroup2 node) {
        this.stats.setStepIndex(this.findActiveIndex(node));
        StringDecoder.decode("");
        AdStatsReporter2.reportFullAdInfo(this.stats);
    }

    private String resolveScene(AdWorkerParams params) {
        return params != null ? params.getAdScene() : null;
    }

    // Walks the loader group chain to find the index of the group that produced the result.
    private int findLoaderIndex(AdLoaderStratifyGroup2 node) {
        // Returns -1 for a null node and -2 when the bidding parent is missing; inside the loop
        // the result starts at -2, so each exit that assigns nothing reports -2.
        StringDecoder.decode("");
        int fallback = -1;
        if (node == null) {
            StringDecoder.decode("");
            return -1;
        }
        AdLoaderStratifyGroup2 current = this.resolveBiddingParent(node);
        int result = -2;
        if (current == null) {
            StringDecoder.decode("");
            return -2;
        }
        while (true) {
            String groupMessage = StringDecoder.decode("") + current.getGroupType();
            boolean replaced = current.isReplaced();
            boolean biddingEnabled = current.isBiddingEnabled();
            // A replaced group ends the walk at once with the initial -2.
            if (replaced) {
                String resultMessage = StringDecoder.decode("") + current.getGroupType();
                break;
            }

            // Bidding groups are skipped; if one is last, fallback becomes -2, current becomes
            // null, and the check at the loop's end returns -2.
            if (biddingEnabled) {
                if (current.getNextGroup() == null) {
                    StringDecoder.decode("");
                    fallback = -2;
                }
                current = current.getNextGroup();
            } else {
                boolean noCycle = !current.hasCycle();
                // An empty group reports 0 only when the original node, not the current group, has
                // finished.
                if (current.isEmpty() && node.isFinished()) {
                    result = 0;
                    String resultMessage = StringDecoder.decode("") + "0";
                    break;
                }

                // For a group without a cycle the walk stops here. An unfinished group yields its
                // type; for example, bidding A followed by unfinished B of type 3 gives 3. A
                // finished group yields the ecpm index of its first unloaded loader, or -2 if
                // there is none.
                if (noCycle) {
                    if (!current.isFinished()) {
                        result = current.getGroupType();
                        String resultMessage = StringDecoder.decode("") + result;
                        break;
                    }

                    AdLoader unloaded = current.findUnloaded();
                    if (unloaded != null) {
                        result = unloaded.getEcpmIndex();
                    }
                    String resultMessage = StringDecoder.decode("") + result;
                    break;
                }

                // A cyclic group passes on to the next group; reaching the end of the chain leaves
                // the result at -2.
                if (current.getNextGroup() == null) {
                    StringDecoder.decode("");
                    break;
                }

                current = current.getNextGroup();
            }

            if (current == null) {
                result = fallback;
                break;
            }
        }
        return result;
    }

    /**
     * Records only when a scene name exists and tracking is enabled. Result code 0 never matches
     * the 500 check in handleResult, so a success always clears the flags and sends the full
     * report.
     */
    void onLoadSuccess(AdWorker worker, AdLoader loader) {
        String scene = this.stats.getSceneName();
        if (scene != null && AdCoreManager.getSceneParams().isEnableMTrack()) {
            if (loader != null) {
                this.stats.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                this.stats.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
            }

            this.stats.setLoadSuccess(true);
            this.stats.setResultCode(0);
            this.stats.setLoadMode(200);
            this.stats.setMessage("");
            StringDecoder.decode("");
            this.handleResult(worker);
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * ensureStarted runs before the timing is stored and may trigger loadAd. Only the first call
     * after a reset stores an uptime; later calls keep that first value.
     */
    void markTiming(AdWorker worker, String first, String second) {
        if (!AdCoreManager.getSceneParams().isEnableMTrack()) {
            return;
        }
        this.ensureStarted(worker);
        String message;
        if (this.startUptime == null) {
            long uptime = SystemClock.uptimeMillis();
            message = StringDecoder.decode("") + first + StringDecoder.decode("")
                    + second + StringDecoder.decode("") + uptime;
            this.startUptime = uptime;
        } else {
            message = StringDecoder.decode("") + first + StringDecoder.decode("")
                    + second + StringDecoder.decode("") + SystemClock.uptimeMillis() + StringDecoder.decode("")
                    + this.startUptime;
        }
    }

    void setTimestamp(long timestamp) {
        this.stats.setTimestamp(timestamp);
    }

    AdSessionInfo getStats() {
        return this.stats;
    }

    /**
     * Copies the error code and message; unlike success, the load mode is left unchanged. A code
     * of 500 may defer the report through handleResult.
     */
    void onLoadFailed(AdWorker worker, AdLoader loader, ErrorInfo info) {
        String scene = this.stats.getSceneName();
        if (scene != null && AdCoreManager.getSceneParams().isEnableMTrack()) {
            if (loader != null) {
                this.stats.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                this.stats.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
            }

            this.stats.setLoadSuccess(false);
            this.stats.setResultCode(info.getCode());
            this.stats.setMessage(info.getMessage());
            StringDecoder.decode("");
            this.handleResult(worker);
        } else {
            StringDecoder.decode("");
        }

    }

    /**
     * Status codes written into the stats: 1 means config entries exist, 2 means empty config, and
     * loadAd writes 3 or 4 on a cache hit.
     */
    void onEmptyConfig() {
        this.stats.setStatusCode(2);
    }

    /**
     * Config state 0 marks the primary config, 1 the fallback and 2 the value after reset; the
     * rest of the logic is the same as applyFallbackConfig.
     */
    void applyPrimaryConfig(PositionConfigBean bean) {
        this.stats.setConfigState(0);
        this.stats.setStrategyId(bean.getAutoStrategyId());
        this.stats.setStrategyType(bean.getAutoStrategyType());
        boolean hasConfig = bean.getAdConfig() != null && bean.getAdConfig().size() > 0;
        if (hasConfig) {
            this.markSingleAd();
        } else {
            this.onEmptyConfig();
        }

    }

    void applyFallbackConfig(PositionConfigBean bean) {
        this.stats.setConfigState(1);
        this.stats.setStrategyId(bean.getAutoStrategyId());
        this.stats.setStrategyType(bean.getAutoStrategyType());
        boolean hasConfig = bean.getAdConfig() != null && bean.getAdConfig().size() > 0;
        if (hasConfig) {
            this.markSingleAd();
        } else {
            this.onEmptyConfig();
        }

    }

    void onNodeShown(AdLoaderStratifyGroup2 node) {
        StringDecoder.decode("");
        this.reportNode(node);
    }

    /**
     * A null selection or an empty strategy id leaves the stored id untouched; otherwise the
     * selection's id replaces any different or empty one.
     */
    void applyStrategy(AdStrategyManager.StrategySelection selection) {
        String strategyId = selection != null ? selection.strategyId : null;
        if (TextUtils.isEmpty(strategyId)) {
            return;
        }
        String currentId = this.stats.getStrategyId();
        if (TextUtils.isEmpty(currentId) || !strategyId.equals(currentId)) {
            this.stats.setStrategyId(strategyId);
        }
    }

    /**
     * Returns -1 for a null node or a waterfall group, and -2 when the bidding parent is missing.
     * Otherwise the first group that is bidding-active or replaced gives its group type. The walk
     * returns -1 when it reaches a started last group or runs off the end of the chain.
     */
    int findActiveIndex(AdLoaderStratifyGroup2 node) {
        StringDecoder.decode("");
        if (node == null) {
            StringDecoder.decode("");
            return -1;
        } else {
            AdLoaderStratifyGroup2 current = this.resolveBiddingParent(node);
            if (current == null) {
                StringDecoder.decode("");
                return -2;
            } else if (current instanceof WaterfallAdLoaderGroup) {
                StringDecoder.decode("");
                return -1;
            } else {
                int index = -1;
                do {
                    String groupMessage = StringDecoder.decode("") + current.getGroupType();
                    if (current.isBiddingActive()) {
                        index = current.getGroupType();
                        String resultMessage = StringDecoder.decode("") + index;
                        break;
                    }

                    boolean isLast = current.getNextGroup() == null;
                    boolean started = current.isStarted();
                    if (isLast && started) {
                        StringDecoder.decode("");
                        return -1;
                    }

                    if (current.isReplaced()) {
                        index = current.getGroupType();
                        String resultMessage = StringDecoder.decode("") + index;
                        break;
                    }

                    current = current.getNextGroup();
                } while (current != null);

                return index;
            }
        }
    }

    /**
     * Returns the stored start uptime itself, or the current uptime when nothing has been marked;
     * it does not subtract anything.
     */
    long elapsedSince(String tag) {
        long uptime = this.startUptime != null ? this.startUptime : SystemClock.uptimeMillis();
        String message = StringDecoder.decode("") + this.adPosition + StringDecoder.decode("") + tag + StringDecoder.decode("") + uptime;
        return uptime;
    }

    void setScene(String scene) {
        this.trackScene(0, scene);
        StringDecoder.decode("");
    }

    /**
     * Clears per-load fields only. The session id, scene name, position fields, strategy and both
     * flags survive, and clearing loadStart lets the next loadAd record a new one.
     */
    void reset() {
        this.stats.setTimestamp(0L);
        this.startUptime = null;
        this.stats.setConfigState(2);
        this.stats.setFailReason(null);
        this.stats.setLoadStart(null);
        this.stats.setFillResult(-1);
        this.stats.setEcpm(0.0);
        this.stats.setEcpmReveal(0.0);
        this.stats.setBidPrice(-1.0);
        this.stats.setBidRange("");
        this.stats.setBidSource("");
        this.stats.setStatusCode(0);
    }

    /**
     * Priority comes from the last entry in the ad config list, at index size-1, and is 0 when the
     * list is null or empty.
     */
    void applyPosition(PositionConfigBean bean, String sceneKey) {
        this.stats.setAdPosition(this.adPosition);
        this.stats.setAdPosName(bean.getAdPosName());
        this.stats.setAdPositionType(bean.getAdPositionType());
        this.stats.setAdPositionTypeName(bean.getAdPositionTypeName());
        this.stats.setVAdPosId(bean.getVAdPosId());
        this.stats.setVadPosName(bean.getVadPosName());
        this.stats.setStgId(bean.getStgId());
        this.stats.setStgName(bean.getStgName());
        this.stats.setCrowdId(bean.getCrowdId());
        this.stats.setSceneKey(sceneKey);
        PositionConfigBean.PositionConfigItem lastItem = null;
        if (bean.getAdConfig() != null && bean.getAdConfig().size() > 0) {
            lastItem = bean.getAdConfig().get(bean.getAdConfig().size() - 1);
        }

        int priority = lastItem != null ? lastItem.getPriorityS() : 0;
        this.stats.setPriority(priority);
    }

    /**
     * Returns null until a scene name has been set by startTracking.
     */
    String getStatsKey() {
        String scene = this.stats.getSceneName();
        return scene;
    }

    void markSingleAd() {
        this.stats.setStatusCode(1);
    }

    /**
     * An empty scene name keeps any earlier name, yet a new session id is issued and the config
     * report is still sent.
     */
    void startTracking(String sceneName) {
        if (!AdCoreManager.getSceneParams().isEnableMTrack()) {
            StringDecoder.decode("");
        } else {
            this.stats.setStartTimestamp(SystemClock.uptimeMillis());
            if (!TextUtils.isEmpty(sceneName)) {
                this.stats.setSceneName(sceneName);
            }

            StringDecoder.decode("");
            this.startSession();
            AdStatsReporter2.reportAdConfig(this.stats);
        }
    }

    /**
     * Exits without recording when no scene name exists or when the position id is empty; a
     * missing current loader gives an empty id.
     */
    void loadAd(AdWorker worker) {
        AdLoader loader = worker.getLoader();
        AdWorkerParams params = worker.getParams();
        String positionId = worker.getCurrentLoader() != null ? worker.getCurrentLoader().getPositionId2() : "";
        String scene = this.resolveScene(params);
        this.trackScene(1, scene);
        if (this.stats.getSceneName() == null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        } else if (TextUtils.isEmpty(positionId)) {
            StringDecoder.decode("");
        } else {
            this.loading.set(true);
            long requestTime = SystemClock.uptimeMillis();
            this.stats.setRequestTime(requestTime);
            // loadStart keeps the first request time after a reset, while requestTime is
            // overwritten on every load.
            if (this.stats.getLoadStart() == null) {
                this.stats.setLoadStart(requestTime);
            }

            long duration = this.stats.getRequestTime() - this.stats.getStartTimestamp();
            long elapsed = this.stats.getTimestamp();
            String timingMessage = StringDecoder.decode("") + duration + StringDecoder.decode("") + elapsed;
            StatisticsAdBean statisticsBean = worker.getConfig(positionId).getStatisticsBean();
            // Bid fields are copied only when the statistics bean names a top bid source.
            // Otherwise bid type 1 clears them to -1 and empty, and any other type sets the price
            // to 0.
            if (statisticsBean != null && !TextUtils.isEmpty(statisticsBean.getBidSourceIdMax())) {
                this.stats.setEcpm(statisticsBean.getAdEcpm());
                this.stats.setEcpmReveal(statisticsBean.getAdEcpmReveal());
                this.stats.setBidPrice(statisticsBean.getBidPriceMax());
                this.stats.setBidSource(statisticsBean.getBidSourceIdMax());
                this.stats.setBidRange(statisticsBean.getBidRange());
            } else if (this.stats.getBidType() == 1) {
                this.stats.setBidPrice(-1.0);
                this.stats.setBidSource("");
                this.stats.setBidRange("");
            } else {
                this.stats.setBidPrice(0.0);
            }

            this.stats.setLoaderFound(false);
            // A cache hit records status 4 when the worker already has a loader and 3 when it does
            // not, and sets the load result to -2 instead of walking the loader chain.
            boolean cacheHit = (new AdWorker.ManagerEventHandler(worker)).isCacheHit();
            if (cacheHit) {
                if (loader != null) {
                    this.stats.setLoaderFound(true);
                    this.stats.setStatusCode(4);
                } else {
                    this.stats.setStatusCode(3);
                }

                this.stats.setLoadResult(-2);
            } else {
                long startMillis = System.currentTimeMillis();
                int loaderIndex = this.findLoaderIndex(worker.getCurrentLoader());
                this.stats.setLoadResult(loaderIndex);
                long cost = System.currentTimeMillis() - startMillis;
                String strategyMessage = StringDecoder.decode("") + this.stats.getStrategyId() + StringDecoder.decode("") + cost + StringDecoder.decode("");
            }

            // Only the first message since the last reset becomes the fail reason; later messages
            // do not replace it.
            if (this.stats.getFailReason() == null) {
                this.stats.setFailReason(this.stats.getMessage());
            }

            // compareAndSet issues a session id only when none exists, so a session already opened
            // by ensureStarted or startTracking is kept.
            if (this.sessionStarted.compareAndSet(false, true)) {
                StringDecoder.decode("");
                this.startSession();
            }

            StringDecoder.decode("");
            AdStatsReporter2.reportSourceAd(this.stats);
        }
    }
}
