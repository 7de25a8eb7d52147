/*
 * Chooses which loaded ad to show for one slot and hands shows over between the candidate loaders.
 * When the bid winner changes, the new winner is detached from any group that held it and
 * dispatched back to the slot unless it is a cache. A displaced non-cache old winner is released,
 * dispatched and moved to the front. canLoad and showAd both start from getBestLoader. If that
 * loader was already shown by transfer, or its cache has expired, they move a replacement to the
 * front and call themselves again. Otherwise showAd settles the final loader by comparing eCPM, or
 * by collecting candidates when multiSource is set, then converts it with toEntity and shows it.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import unnamed.AdStatsReporter2;

public class AdLoaderStratifyGroup extends ParallelAdLoader {
    private static final String TAG_STRATIFY_BID_STRATEGY = StringDecoder.decode("");
    private static final String KEY_SHOW_AD = StringDecoder.decode("");

    /**
     * Set to false when showAd ends because the impression interval has elapsed, or when there is
     * no best loader.
     */
    private boolean showInProgress;

    public AdLoaderStratifyGroup(AdLoadConfig params) {
        super(params);
        // The group's extra value goes into the tag, so log lines from different groups can be
        // told apart.
        logTag = StringDecoder.decode("") + TAG_STRATIFY_BID_STRATEGY
                + StringDecoder.decode("")
                + params.getExtra()
                + StringDecoder.decode("") + KEY_SHOW_AD
                + StringDecoder.decode("");
    }

    @Override
    protected void onBidWinnerChanged(AdLoader oldWinnerLoader, AdLoader winnerLoader) {
        if (winnerLoader != null) {
            // showAd records this group as the parent of the loader it shows, so a winner that
            // another group already showed is released from that group first.
            if (winnerLoader.getParentAdLoaderStratifyGroup() != null) {
                logBuffer.append(StringDecoder.decode(""));
                winnerLoader.getParentAdLoaderStratifyGroup().releaseLoader(winnerLoader);
            }
            if (!winnerLoader.isCache()) {
                dispatchLoader(slotKey, winnerLoader);
            }
        }
        // A non-cache old winner is taken out of the current state, dispatched to the slot and
        // placed at the front. This keeps it available as the next candidate.
        if (!oldWinnerLoader.isCache()) {
            logBuffer.append(StringDecoder.decode(""));
            releaseLoader(oldWinnerLoader);
            dispatchLoader(slotKey, oldWinnerLoader);
            moveToFront(oldWinnerLoader);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean canLoad() {
        AdLoader adLoader = getBestLoader();
        if (adLoader == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
            if (adLoader.isHasTransferShow()) {
                // Looks up a fallback in the same pool (high-eCPM or not). If one is found, the
                // used loader is released, the fallback is moved to the front, and the recursive
                // call applies these same checks to it.
                AdLoader defAdLoader = findLoaderWithDefault(adLoader.isHighEcpmPoolCache());
                if (defAdLoader != null) {
                    String bestLoaderLog = logTag + StringDecoder.decode("")
                            + defAdLoader.getPositionId();
                    logBuffer.append(StringDecoder.decode(""));
                    releaseLoader(adLoader);
                    moveToFront(defAdLoader);
                    boolean reValue = canLoad();
                    for (int i = 0; i < 10; i++) {

                    }
                    return reValue;
                } else {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return false;
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @Override
    public void showAd(Activity activity, int adloadTag) {
        String tag = logTag + StringDecoder.decode("");
        AdLoader adLoader = getBestLoader();
        AdLoader nextBestAdLoader = null;
        // The head of loaderList is the runner-up; an empty list leaves it null.
        if (loaderList.size() > 0) {
            nextBestAdLoader = loaderList.get(0);
        }
        if (adLoader != null) {
            // This lets a later onBidWinnerChanged release this loader from this group.
            adLoader.setParentAdLoaderStratifyGroup(this);
            String transferTag = logTag + StringDecoder.decode("");
            boolean transferShow = adLoader.isHasTransferShow();
            boolean defConfigTransfer = AdCacheEntry.isCacheExpired(adLoader);
            String showAdLog = null;
            // A loader that was already shown by transfer, or whose cache has expired, is never
            // shown; a replacement is looked for instead.
            if (transferShow || defConfigTransfer) {
                String transferReason = StringDecoder.decode(transferShow ? "" : "");
                showAdLog = logTag + transferReason + StringDecoder.decode("")
                        + adLoader.getPositionId();
                if (nextBestAdLoader != null) {
                    showAdLog = logTag + StringDecoder.decode("") + nextBestAdLoader.getPositionId();
                } else {
                    // 释放当前实例
                    releaseLoader(adLoader);
                    // With no runner-up, the current loader is released first. findLoader may
                    // still return that same loader, and it is then treated as no replacement.
                    nextBestAdLoader = findLoader(adLoader.isHighEcpmPoolCache(),
                            true);
                    if (nextBestAdLoader == adLoader) {
                        nextBestAdLoader = null;
                    }
                    if (nextBestAdLoader != null) {
                        showAdLog = logTag + StringDecoder.decode("") + nextBestAdLoader.getPositionId();
                    }
                }

                // The replacement is moved to the front and showAd runs again, so it passes every
                // check below. With no replacement, the show fails with code 503 and the transfer
                // reason.
                if (nextBestAdLoader != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    removeLoader(adLoader, false);
                    moveToFront(nextBestAdLoader);
                    showAd(activity, adloadTag);
                } else {
                    showAdLog = logTag + StringDecoder.decode("");
                    adLoader.showFailStat(StringDecoder.decode("") + transferReason);
                    notifyShowFailed(new ErrorInfo(503, transferReason));
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // Returning here keeps the stale loader from being shown after the recursive call.
                return;
            } else {
                showAdLog = logTag + StringDecoder.decode("") + adLoader.getPositionId();
            }
            // The result is passed on to obtainLoader or collectLoaders, which pick a loader to
            // show instead of the current one.
            boolean interceptShow = ImpressionLimitCache.isEligible(adLoader);
            if (!multiSource) {
                // A negative result switches to the runner-up. It is released, moved to the front,
                // and becomes the loader to show.
                int quoteEcpmCheck = compareLoaders(adLoader, nextBestAdLoader);
                if (quoteEcpmCheck < 0) {
                    // 切换实例
                    logBuffer.append(StringDecoder.decode(""));
                    releaseLoader(nextBestAdLoader);
                    moveToFront(nextBestAdLoader);
                    adLoader = nextBestAdLoader;
                }
                AdLoader ecpmCompareRes = obtainLoader(adLoader, interceptShow);
                // Once an alternative takes over, a non-cache loader it displaced is dispatched
                // back to the slot, and the slot cache is persisted so the displaced ad is still
                // kept.
                if (ecpmCompareRes != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    releaseLoader(adLoader);
                    moveToFront(ecpmCompareRes);
                    if (!adLoader.isCache()) {
                        dispatchLoader(slotKey, adLoader);
                        getWorker().persistCache(slotKey);
                    }
                    showAdLog = logTag + StringDecoder.decode("") + ecpmCompareRes.getEcpm()
                            + StringDecoder.decode("") + adLoader.getEcpm()
                            + StringDecoder.decode("");
                    adLoader = ecpmCompareRes;
                } else {
                    // With no alternative and the impression interval elapsed, the show is
                    // refused. The statistic is reported with 1, and the loader is returned to the
                    // slot or its cache quote count is decremented. The listener is then called
                    // directly with -500.
                    if (ImpressionLimitCache.isIntervalElapsed(adLoader)) {
                        StringDecoder.decode("");
                        showAdLog = logTag + StringDecoder.decode("");
                        showInProgress = false;
                        AdStatsReporter2.report(adLoader.getStatisticsAdBean(), 1);
                        if (!adLoader.isCache()) {
                            dispatchLoader(slotKey, adLoader);
                            getWorker().persistCache(slotKey);
                        } else {
                            showAdLog = logTag + StringDecoder.decode("");
                            adLoader.subCacheQuoteCount();
                        }
                        IAdListener2 listener = this.listener;
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        for (int i = 0; i < 10; i++) {

                        }
                        return;
                    }
                    showAdLog = logTag + StringDecoder.decode("");
                }
            } else {
                // Entry 0 is the loader to show instead, or null; entry 1 only goes to the bidding
                // report.
                AdLoader[] ecpmCompareRes = collectLoaders(adLoader, interceptShow);
                AdLoader slideAdLoader = ecpmCompareRes[0];
                AdLoader slideAdLoader2 = ecpmCompareRes[1];
                if (slideAdLoader != null) {
                    // The quote count is decremented before release, while adLoader still refers
                    // to the displaced cache loader.
                    if (adLoader.isCache()) {
                        adLoader.subCacheQuoteCount();
                    }
                    logBuffer.append(StringDecoder.decode(""));
                    releaseLoader(adLoader);
                    moveToFront(slideAdLoader);
                    if (!adLoader.isCache()) {
                        dispatchLoader(slotKey, adLoader);
                        getWorker().persistCache(slotKey);
                    }
                    // Here the statistic is reported but the show still goes ahead with the
                    // alternative, unlike the refusal below.
                    if (ImpressionLimitCache.isIntervalElapsed(adLoader)) {
                        AdStatsReporter2.report(adLoader.getStatisticsAdBean(), 1);
                    }
                    showAdLog = logTag + StringDecoder.decode("") + slideAdLoader.getEcpm()
                            + StringDecoder.decode("") + adLoader.getEcpm()
                            + StringDecoder.decode("");
                } else {
                    if (ImpressionLimitCache.isIntervalElapsed(adLoader)) {
                        StringDecoder.decode("");
                        showAdLog = logTag + StringDecoder.decode("");
                        showInProgress = false;
                        AdStatsReporter2.report(adLoader.getStatisticsAdBean(), 1);
                        if (!adLoader.isCache()) {
                            dispatchLoader(slotKey, adLoader);
                            getWorker().persistCache(slotKey);
                        } else {
                            showAdLog = logTag + StringDecoder.decode("");
                            adLoader.subCacheQuoteCount();
                        }
                        IAdListener2 listener = this.listener;
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        for (int i = 0; i < 10; i++) {

                        }
                        return;
                    }
                    showAdLog = logTag + StringDecoder.decode("");
                    // With no alternative and the interval not elapsed, the current loader wins
                    // and is reported as its own winner.
                    slideAdLoader = adLoader;
                }
                AdBiddingReporter.reportBiddingWin(slideAdLoader, adLoader, slideAdLoader2);
                adLoader = slideAdLoader;
            }
            // 这里拿到新adLoader中，切换执行
            adLoader = adLoader.toEntity(mContext, getWorker(), workerParams, positionId, listener);
            adLoader.setParentAdLoaderStratifyGroup(this);
            adLoader.show(activity, adloadTag);
        } else {
            String failedLog = logTag + StringDecoder.decode("");
            showInProgress = false;
            int errCode;
            String errMsg;
            // Code 509 means the worker still holds a loader for this position even though none is
            // usable here. Code 500 means it holds none.
            if (getWorker().hasLoader(positionId)) {
                errCode = 509;
                errMsg = StringDecoder.decode("");
            } else {
                errCode = 500;
                errMsg = StringDecoder.decode("");
            }
            notifyShowFailed(new ErrorInfo(errCode, errMsg));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
