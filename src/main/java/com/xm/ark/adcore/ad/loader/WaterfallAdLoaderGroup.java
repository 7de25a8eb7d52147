/*
 * Wraps one ad loader in a waterfall group and drives its load and show. create builds the group
 * and attaches the loader as both first and last. startLoad posts runCurrentLoader to the UI
 * thread, and that passes firstLoader through onFailureHandled into dispatchLoadResult.
 * dispatchLoadResult sets hasLoadedAd from the loader's loadSucceed flag and notifies the listener
 * on the UI thread. canLoad and showAd then read the best loader; when a cached entry has already
 * been shown through another source, or has expired, they move the next loader to the front and
 * retry recursively. showAd can also swap in another loader before it builds an entity and shows
 * it.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.AdStatsReporter2;

public class WaterfallAdLoaderGroup extends AdLoaderStratifyGroup2 {

    /**
     * Set only by dispatchLoadResult and cleared by showAd when a swap fails after the interval
     * has elapsed. selectLoader and showAd do nothing useful while it is false.
     */
    private boolean hasLoadedAd;

    /**
     * Builds logTag from the slot id, the config extra and the group type, plus a suffix chosen by
     * AdConfig.isValid().
     */
    public WaterfallAdLoaderGroup(AdLoadConfig param) {
        super(param);
        String customStr = StringDecoder.decode("");
        String countStr = AdConfig.isValid()
                ? StringDecoder.decode("") : customStr;
        logTag = StringDecoder.decode("") + adSlotId + StringDecoder.decode("") + param.getExtra()
                + StringDecoder.decode("") + groupType
                + StringDecoder.decode("") + countStr + StringDecoder.decode("");
    }

    /**
     * 处理广告加载结果
     *
     * @param loader 广告加载
     */
    private void dispatchLoadResult(AdLoader loader) {
        // 如果广告节点数为0的情况
        if (isEmpty()) {
            // An empty group returns here without calling the listener, so the caller gets neither
            // a loaded nor a failed callback.
            return;
        }
        //有正常返回
        if (loader.loadSucceed) {
            // A successful load marks the group usable for selectLoader and showAd, whatever the
            // best loader turns out to be.
            hasLoadedAd = true;
            AdLoader bestLoader = getBestLoader();
            String bestLoaderSucInfo = "";
            if (null == bestLoader) {
                //没有加载到广告
            } else {
                bestLoaderSucInfo += StringDecoder.decode("") + bestLoader.getSceneAdId() + StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getEcpmByProperty() + StringDecoder.decode("");
            }
            String loaderSucInfo = logTag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
            bestLoaderSucInfo = logTag + StringDecoder.decode("") + bestLoaderSucInfo;
            // Listener callbacks are posted to the UI thread, so they run after this method has
            // returned.
            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        } else {
            hasLoadedAd = false;
            // A failed load clears the flag, so a later showAd reports the not-loaded error
            // instead of showing.
            ThreadUtils.runInUIThread(this :: notifyAdFailed);
        }
    }

    /**
     * With no listener attached the failure is dropped silently.
     */
    private void notifyAdFailed() {
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Factory: the loader is attached before the group is returned, so startLoad on the result is
     * never empty for a non-null loader.
     */
    public static WaterfallAdLoaderGroup create(AdLoadConfig param, AdLoader adLoader) {
        WaterfallAdLoaderGroup node = new WaterfallAdLoaderGroup(param);
        node.attachLoader2(adLoader);
        return node;
    }

    private void notifyAdLoaded() {
        String notifyAdLoadedStr = logTag + StringDecoder.decode("") ;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * The loader always becomes both firstLoader and lastLoader. When its parent is null or not a
     * waterfall group, it is released first and then re-assigned, so the group points at it
     * whatever the release changed. It is also re-parented to this group; a loader already under a
     * waterfall group keeps that parent.
     */
    private void attachLoader2(AdLoader adLoader) {
        firstLoader = adLoader;
        lastLoader = adLoader;
        if (adLoader.getParentAdLoaderStratifyGroup() == null
                || !(adLoader.getParentAdLoaderStratifyGroup() instanceof WaterfallAdLoaderGroup)) {
            logBuffer.append(StringDecoder.decode(""));
            releaseLoader(adLoader);
            firstLoader = adLoader;
            lastLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * Does nothing in this group, so finishing it leaves firstLoader and lastLoader in place.
     */
    @Override
    protected void finishGroup() {

    }

    /**
     * Returns null until a load has succeeded. While firstLoader is set, its succeed loader is
     * returned and moveNext is ignored. The moveNext search runs only when firstLoader is null.
     */
    @Override
    public AdLoader selectLoader(boolean moveNext) {
        if (hasLoadedAd) {
            AdLoader loader = firstLoader;
            if (loader != null) {
                return loader.getSucceedLoader();
            }
            if (!moveNext) {
                return null;
            }
            AdLoader nextLoader = findLoaderWithDefault(false);
            if (nextLoader != null) {
                String moveFrontStr = logTag + StringDecoder.decode("")
                        + nextLoader.getPositionId();
                moveToFront(nextLoader);
                return getBestLoader();
            }
        }
        return null;
    }

    @Override
    protected void onFailureHandled(AdLoader loader) {
        // A null loader is ignored; startLoad can pass a null firstLoader only if the group is not
        // empty for other reasons.
        if (loader == null) {
            return;
        }
        String onLoadFailureStr = logTag + StringDecoder.decode("")  + loader.getIndex() + StringDecoder.decode("")  + loader.getPositionId() + StringDecoder.decode("");
        // Handles success too, because dispatchLoadResult branches on loader.loadSucceed rather
        // than assuming a failure.
        dispatchLoadResult(loader);
    }

    @Override
    protected void onLoaderFailed(AdLoader adLoader) {
        String onLoadFailureStr = logTag + StringDecoder.decode("")  + adLoader.getIndex() + StringDecoder.decode("")  + adLoader.getPositionId() + StringDecoder.decode("");
        // Like onFailureHandled but without the null guard, so adLoader must be non-null.
        dispatchLoadResult(adLoader);
    }

    @Override
    public void startLoad() {
        // 如果没有节点，就不处理
        if (isEmpty()) {
            // No loaders means no load and no listener callback.
            return;
        }
        String loadAbTestStr = logTag + StringDecoder.decode("")  + firstLoader.getPositionId();
        // Deferred to the UI thread with the false flag passed to ThreadUtils; the actual result
        // handling happens in runCurrentLoader.
        ThreadUtils.runInUIThread(this :: runCurrentLoader, false);
    }

    private void runCurrentLoader() {
        onFailureHandled(firstLoader);
    }

    @Override
    public boolean canLoad() {
        // Recursive check. For example, if the best loader is a cache hit that was already shown
        // elsewhere, the next loader is found, the old one is released, and the next is moved to
        // the front. Then canLoad runs again on the new front until a usable loader remains (true)
        // or none is found (false).
        AdLoader loader = getBestLoader();
        if (loader == null) {
            return false;
        }
        // Only cache, VAD-position or high-eCPM-pool loaders are checked for a prior show; a plain
        // loader is always accepted.
        if (loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) {
            if (loader.isHasTransferShow()) {
                // 如果是缓存的首位，且有源广告曝光，则顺位计算
                AdLoader nextLoader = findLoaderWithDefault(loader.isHighEcpmPoolCache());
                if (nextLoader == null) {
                    return false;
                }
                String canLoadLevelResultStr = logTag + StringDecoder.decode("")  + nextLoader.getPositionId();
                logBuffer.append(StringDecoder.decode(""));
                // 释放这个加载器
                releaseLoader(loader);
                moveToFront(nextLoader);
                return canLoad();
            }
        }
        return true;
    }

    @Override
    public void showAd(Activity activity, int adPosition) {
        String ShowStr = logTag + StringDecoder.decode("");
        if (hasLoadedAd) {
            AdLoader loader = getBestLoader();
            if (loader == null) {
                // When the worker is valid and a listener exists, the listener gets error 506
                // directly; otherwise notifyShowFailed gets 509.
                if (getWorker() != null && getWorker().isValid() && listener != null) {
                    listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                    return;
                }
                //数据出现异常
                String isEmptyStr = logTag + StringDecoder.decode("");
                notifyShowFailed(new ErrorInfo(509, StringDecoder.decode("")));
                return;
            } else {
                // Re-parents the chosen loader so later callbacks from it reach this group.
                loader.setParentAdLoaderStratifyGroup(this);
            }
            String hasBestLoaderStr = logTag + StringDecoder.decode("");

            boolean hasTransferShow = loader.isHasTransferShow();
            // Despite its name, this holds the expiry result: true means the cached ad is stale
            // and must be replaced.
            boolean isAvailable = AdCacheEntry.isCacheExpired(loader);
            if (hasTransferShow || isAvailable) {
                String failedDescription = StringDecoder.decode(hasTransferShow ? "" : "");
                String showTransferResultStr = logTag + failedDescription + StringDecoder.decode("") + loader.getPositionId();
                releaseLoader(loader);
                AdLoader nextLoader = findLoader(loader.isHighEcpmPoolCache(), true);
                // findLoader may hand back the same loader just released; that counts as no
                // alternative.
                if (nextLoader == loader) {
                    nextLoader = null;
                }
                // 有下一个广告位时，改为展示它
                if (nextLoader != null) {
                    String moveFrontStr = logTag + StringDecoder.decode("")  + nextLoader.getPositionId();
                    logBuffer.append(StringDecoder.decode(""));
                    // Detaches the stale loader before moving the next one to the front and
                    // recursing, so the recursive showAd sees the new best loader.
                    this.detachLoader(loader, false);
                    moveToFront(nextLoader);
                    showAd(activity, adPosition);
                } else {
                    String showResultStr = logTag + StringDecoder.decode("");
                    // Same split as above: 506 to the listener when the worker is valid, otherwise
                    // 503 with the reason text.
                    if (getWorker() != null && getWorker().isValid() && listener != null) {
                        loader.showFailStat(StringDecoder.decode(""));
                        listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                        return;
                    }
                    //告知原因
                    loader.showFailStat(StringDecoder.decode("") + failedDescription);
                    notifyShowFailed(new ErrorInfo(503, failedDescription));
                }
                return;
            }
            String showLoaderResultStr = logTag + StringDecoder.decode("")  + loader.getPositionId();
            // Eligibility from ImpressionLimitCache decides whether obtainLoader or collectLoaders
            // may return a replacement.
            boolean isChangeCondition = ImpressionLimitCache.isEligible(loader);
            AdLoader realLoader;
            // Single-source path: obtainLoader returns one replacement or null.
            if (!multiSource) {
                realLoader = obtainLoader(loader, isChangeCondition);
                if (realLoader != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    releaseLoader(loader);
                    moveToFront(realLoader);
                    // A replaced non-cached loader is handed back to the slot and persisted, so it
                    // remains available for a later show.
                    if (!loader.isCache()) {
                        dispatchLoader(slotKey, loader);
                        getWorker().persistCache(slotKey);
                    }
                    String showChangeResultStr = logTag + StringDecoder.decode("")
                            + realLoader.getEcpm() + StringDecoder.decode("") + loader.getEcpm()
                            + StringDecoder.decode("");
                } else {
                    // 时间间隔条件可以进行替换数据
                    if (ImpressionLimitCache.isIntervalElapsed(loader)) {
                        StringDecoder.decode("");
                        String failedMsg = logTag + StringDecoder.decode("");
                        if (loader.isCache()) {
                            failedMsg = logTag + StringDecoder.decode("");
                            loader.subCacheQuoteCount();
                        }
                        // 上报展示失败相关广告信息
                        AdStatsReporter2.reportAdLoadResult(loader.getStatisticsAdBean(), 1);
                        hasLoadedAd = false;
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    String showFailResultStr = logTag + StringDecoder.decode("");
                    realLoader = loader;
                }
            } else {
                // Multi-source path: index 0 holds the loader to show, or null, and index 1 holds
                // the bidding winner.
                AdLoader[] loaders = collectLoaders(loader, isChangeCondition);
                //真实加载器
                realLoader = loaders[0];
                //赢家加载器
                AdLoader winnerLoader = loaders[1];
                if (realLoader != null) {
                    if (loader.isCache()) {
                        loader.subCacheQuoteCount();
                    }
                    logBuffer.append(StringDecoder.decode(""));
                    releaseLoader(loader);
                    moveToFront(realLoader);
                    if (!loader.isCache()) {
                        dispatchLoader(slotKey, loader);
                        getWorker().persistCache(slotKey);
                    }

                    // Here the result is reported only after a successful swap once the interval
                    // has elapsed.
                    if (ImpressionLimitCache.isIntervalElapsed(loader)) {
                        AdStatsReporter2.reportAdLoadResult(loader.getStatisticsAdBean(), 1);
                    }
                    String showChangeWinnerResultStr = logTag + StringDecoder.decode("")
                            + realLoader.getEcpm() + StringDecoder.decode("")
                            + loader.getEcpm() + StringDecoder.decode("");
                } else {
                    // 时间间隔条件可以进行替换数据
                    if (ImpressionLimitCache.isIntervalElapsed(loader)) {
                        StringDecoder.decode("");
                        String failedMsg = logTag + StringDecoder.decode("");
                        if (loader.isCache()) {
                            failedMsg = logTag + StringDecoder.decode("");
                            loader.subCacheQuoteCount();
                        }
                        // 上报展示失败相关广告信息
                        AdStatsReporter2.reportAdLoadResult(loader.getStatisticsAdBean(), 1);
                        hasLoadedAd = false;
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    String showFailResultStr = logTag + StringDecoder.decode("");
                    realLoader = loader;
                }
                //上报竞价
                AdBiddingReporter.reportBiddingWin(realLoader, loader, winnerLoader);
            }
            // The shown object is a fresh entity built from realLoader with this group's context,
            // worker and listener, and it is parented to this group before show.
            AdLoader entity = realLoader.toEntity(mContext, getWorker(), workerParams, positionId, listener);
            entity.setParentAdLoaderStratifyGroup(this);
            entity.show(activity, adPosition);
        } else {
            // Showing before any successful load always fails with -500 through notifyShowFailed.
            String notLoadedStr = logTag + StringDecoder.decode("");
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }
}
