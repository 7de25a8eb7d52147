/*
 * Picks and shows an ad for one tier of a chain of waterfall loaders, and hands off to the next
 * tier when this tier has no cached loader. showAd passes this tier to showWithStrategy. That
 * method takes the tier's cached loader and checks whether it was already shown or has expired. If
 * so, it swaps in a replacement; otherwise it lets the pool or bidding offer a better loader
 * before binding and showing. canLoad walks the same nextGroup chain recursively to report whether
 * any tier can show. Failures reach the listener through onAdShowFailed with code 503, -500, 500
 * or 509.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;

import unnamed.AdStatsReporter2;

//漏斗广告加载器
public class StratifyAdLoaderGroup extends WaterfallAdLoader {

    public StratifyAdLoaderGroup(AdLoadConfig param) {
        super(param);
        // adSlotId, extra and groupType are read after super(param) has run, so the tag carries
        // whatever values the parent constructor assigned.
        logTag = StringDecoder.decrypt("") + adSlotId + StringDecoder.decrypt("") + param.getExtra() + StringDecoder.decrypt("") + groupType + StringDecoder.decrypt("");
    }


    /**
     * Returns the loader with the highest ecpm, then the highest priorityS, then the highest
     * weightL. An empty list gives null. A full tie keeps the earliest entry, because replacing
     * needs a strictly greater value. Example: A(ecpm 10, prio 1), B(ecpm 10, prio 2), C(ecpm 8)
     * gives B.
     */
    private static AdLoader selectBestLoader(List<AdLoader> list) {
        AdLoader firstLoader = null;
        for (int index = 0; index < list.size(); index++) {
            AdLoader current = list.get(index);
            if (firstLoader == null) {
                firstLoader = current;
                continue;
            }
            // 选出最优的
            if (firstLoader.getEcpm() == current.getEcpm()) {
                // Equal ecpm falls back to priority, and equal priority falls back to weight.
                if (firstLoader.getPriorityS() == current.getPriorityS()) {
                    //最优级别
                    if (firstLoader.getWeightL() < current.getWeightL()) {
                        firstLoader = current;
                    }

                } else {
                    if (firstLoader.getPriorityS() < current.getPriorityS()) {
                        firstLoader = current;
                    }

                }
            } else if (firstLoader.getEcpm() < current.getEcpm()) {
                //最优 ecpm
                firstLoader = current;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return firstLoader;
    }




    /**
     * Shows the best available ad for this tier, or delegates to nextGroup, or reports a failure
     * to the listener. Every path that fails resets replaced to false. Paths that swap in a
     * replacement end in showAd, so the new front loader goes through the same checks again.
     */
    protected static void showWithStrategy(WaterfallAdLoader waterfallAdLoader, Activity activity, int specifyAdStyle) {
        String key = waterfallAdLoader.positionId;
        String logTag = waterfallAdLoader.logTag + StringDecoder.decrypt("");
        // The tier's current cached loader. When it is null, control skips straight to nextGroup
        // or the final failure branch.
        final AdLoader adLoaderEntity = waterfallAdLoader.findCachedLoader(true);
        // 广告加载容器里的最优一个
        final AdLoader bestAdLoader = selectBestLoader(waterfallAdLoader.loaderList);
        //填充广告位
        if (waterfallAdLoader.loaderList.size() > 0) {
            // The best loader was picked from loaderList before anything is removed. The cache is
            // persisted only when the list has entries.
            waterfallAdLoader.getWorker().persistCache(waterfallAdLoader.slotKey);
        }

        // Holds the loader that will finally be shown; it stays null when no replacement is found.
        AdLoader entity = null;
        if (adLoaderEntity != null) {
            // 有缓存
            adLoaderEntity.setParentAdLoaderStratifyGroup(waterfallAdLoader);
            String logStr = waterfallAdLoader.logTag + StringDecoder.decrypt("");
            boolean isAdShows = adLoaderEntity.isHasTransferShow();
            boolean isAdCountsUp = AdCacheEntry.isCacheExpired(adLoaderEntity);
            // A loader that was already shown, or whose cache entry expired, cannot be shown
            // again, so a substitute is sought.
            if (isAdShows || isAdCountsUp) {
                // 次数达到上限了
                final String showStr2 = StringDecoder.decrypt(isAdShows ? "" : "");
                final String showStr3 = waterfallAdLoader.logTag + showStr2 + StringDecoder.decrypt("") + adLoaderEntity.getPositionId();
                // 找另一个缓存
                if (bestAdLoader != null) {
                    // Taking the best loader out of loaderList stops the next pass from picking it
                    // again.
                    waterfallAdLoader.loaderList.remove(bestAdLoader);
                    String showStr4 = waterfallAdLoader.logTag + StringDecoder.decrypt("") + bestAdLoader.getPositionId();
                    entity = bestAdLoader;
                } else {
                    // 释放当前缓存,
                    waterfallAdLoader.releaseLoader(adLoaderEntity);
                    // With nothing in loaderList, the spent loader is released and the pool is
                    // asked for another loader of the same high-ecpm-pool kind. Getting the same
                    // object back counts as no replacement.
                    entity = waterfallAdLoader.findLoader(adLoaderEntity.isHighEcpmPoolCache(), true);
                    if (entity == adLoaderEntity) {
                        entity = null;
                    }
                    if (entity != null) {
                        String showStr5 = waterfallAdLoader.logTag + StringDecoder.decrypt("") + entity.getPositionId();
                    }
                }
                if (entity != null) {
                    // 有新广告了
                    String showStr5 = waterfallAdLoader.logTag + StringDecoder.decrypt("") + entity.getPositionId();
                    String showStr6 = StringDecoder.decrypt("");
                    waterfallAdLoader.logBuffer.append(showStr6);
                    // The spent loader is dropped and the replacement put first. showAd then
                    // re-enters showWithStrategy, so the replacement is validated the same way.
                    waterfallAdLoader.removeLoader(adLoaderEntity, false);
                    //从新的广告里面找出最优策略的广告
                    waterfallAdLoader.moveToFront(entity);

                    waterfallAdLoader.showAd(activity, specifyAdStyle);
                } else {
                    // 没有新广告了
                    String showStr8 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
                    // No substitute exists: the failure is recorded on the spent loader and
                    // reported with code 503, carrying the reason picked from isAdShows.
                    adLoaderEntity.showFailStat(StringDecoder.decrypt("") + showStr2);
                    final IAdListener2 listener = waterfallAdLoader.listener;
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(503, showStr2));
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Returning here keeps the spent loader from reaching the show call at the end.
                return;
            }

            // 这里有一个 cache 和 load 逻辑的判断
            String logStr2 = waterfallAdLoader.logTag + StringDecoder.decrypt("") + adLoaderEntity.getPositionId();
            //带展示渠道上限
            final boolean canLoad = ImpressionLimitCache.isEligible(adLoaderEntity);
            // Single-source mode: obtainLoader gets the current loader plus its impression-limit
            // eligibility and may return a better one.
            if (!waterfallAdLoader.multiSource) {
                // 普通模式, 单一渠道竞价
                entity = waterfallAdLoader.obtainLoader(adLoaderEntity, canLoad);
                if (entity != null) {
                    // 有新广告了
                    String showStr9 = StringDecoder.decrypt("");
                    waterfallAdLoader.logBuffer.append(showStr9);
                    // The current loader is released and the replacement moved to the front. Only
                    // a non-cache loader is dispatched back to the slot pool and persisted; a
                    // cache loader is not returned.
                    waterfallAdLoader.releaseLoader(adLoaderEntity);
                    waterfallAdLoader.moveToFront(entity);
                    // 先扔回池里面
                    if (!adLoaderEntity.isCache()) {
                        waterfallAdLoader.dispatchLoader(waterfallAdLoader.slotKey, adLoaderEntity);
                        //填充广告位
                        waterfallAdLoader.getWorker().persistCache(waterfallAdLoader.slotKey);
                    }
                    String showStr11 = waterfallAdLoader.logTag + StringDecoder.decrypt("") + entity.getEcpm() + StringDecoder.decrypt("") + adLoaderEntity.getEcpm() + StringDecoder.decrypt("");
                } else {
                    // 没有新广告
                    // 失败判断
                    if (ImpressionLimitCache.isIntervalElapsed(adLoaderEntity)) {
                        String showStr13 = StringDecoder.decrypt("");
                        String showStr14 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
                        // Reached with no replacement. Only when the impression interval has
                        // elapsed is this treated as a failure: result 1 is reported and the show
                        // fails with -500. Otherwise the current loader is shown unchanged.
                        AdStatsReporter2.reportAdLoadResult(adLoaderEntity.getStatisticsAdBean(), 1);
                        if (!adLoaderEntity.isCache()) {
                            String showStr14Str = StringDecoder.decrypt("");
                            waterfallAdLoader.logBuffer.append(showStr14Str);
                            waterfallAdLoader.releaseLoader(adLoaderEntity);
                            waterfallAdLoader.dispatchLoader(waterfallAdLoader.slotKey, adLoaderEntity);
                            //填充广告位
                            waterfallAdLoader.getWorker().persistCache(waterfallAdLoader.slotKey);
                        } else {
                            String showStr15 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
                            // A cache loader is not dispatched back to the pool; its quote count
                            // is lowered instead.
                            adLoaderEntity.subCacheQuoteCount();
                        }
                        waterfallAdLoader.replaced = false;
                        final IAdListener2 listener2 = waterfallAdLoader.listener;
                        if (listener2 != null) {
                            listener2.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decrypt("")));
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return;
                    } else {
                        String showStr16 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
                        // The interval has not elapsed, so the current loader itself is shown.
                        entity = adLoaderEntity;
                    }
                }
            } else {
                // 多渠道竞价
                final AdLoader[] bidBoth = waterfallAdLoader.collectLoaders(adLoaderEntity, canLoad);
                //最优的广告
                entity = bidBoth[0];
                //出价最高的一次的广告
                final AdLoader highestLoaderNoImpressionLimit = bidBoth[1];
                // Multi-source mode: collectLoaders returns a pair. Index 0 is the loader to show,
                // and index 1 is the highest bidder without the impression limit, which is used
                // only for bidding reporting.
                if (entity != null) {
                    // 有新广告了
                    //命中缓存要减去
                    if (adLoaderEntity.isCache()) {
                        // Unlike single-source mode, a cache loader's quote count drops here when
                        // a replacement wins.
                        adLoaderEntity.subCacheQuoteCount();
                    }
                    String showStr17 = StringDecoder.decrypt("");
                    waterfallAdLoader.logBuffer.append(showStr17);
                    waterfallAdLoader.releaseLoader(adLoaderEntity);
                    //把当前的最优广告位放到加载容器里面
                    waterfallAdLoader.moveToFront(entity);
                    // 缓存池中的广告重置, 缓存之后需要扔回池子里面
                    if (!adLoaderEntity.isCache()) {
                        waterfallAdLoader.dispatchLoader(waterfallAdLoader.slotKey, adLoaderEntity);
                        //填充广告位
                        waterfallAdLoader.getWorker().persistCache(waterfallAdLoader.slotKey);
                    }
                    // 统计
                    if (ImpressionLimitCache.isIntervalElapsed(adLoaderEntity)) {
                        // The load result is reported only when the impression interval has
                        // elapsed, but the replacement is shown either way.
                        AdStatsReporter2.reportAdLoadResult(adLoaderEntity.getStatisticsAdBean(), 1);
                    }
                    String showStr18 = waterfallAdLoader.logTag + StringDecoder.decrypt("") + entity.getEcpm() + StringDecoder.decrypt("") + adLoaderEntity.getEcpm() + StringDecoder.decrypt("");
                } else {
                    // 没有新广告
                    // 失败判断
                    if (ImpressionLimitCache.isIntervalElapsed(adLoaderEntity)) {
                        String showStr20 = StringDecoder.decrypt("");
                        String showStr21 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
                        // Same failure handling as single-source mode: report result 1, return a
                        // non-cache loader to the pool or lower a cache loader's quote count, then
                        // fail with -500.
                        AdStatsReporter2.reportAdLoadResult(adLoaderEntity.getStatisticsAdBean(), 1);
                        if (!adLoaderEntity.isCache()) {
                            String showStr22 = StringDecoder.decrypt("");
                            waterfallAdLoader.logBuffer.append(showStr22);
                            waterfallAdLoader.releaseLoader(adLoaderEntity);
                            waterfallAdLoader.dispatchLoader(waterfallAdLoader.slotKey, adLoaderEntity);
                            //填充广告位
                            waterfallAdLoader.getWorker().persistCache(waterfallAdLoader.slotKey);
                        } else {
                            String showStr23 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
                            adLoaderEntity.subCacheQuoteCount();
                        }
                        waterfallAdLoader.replaced = false;
                        final IAdListener2 listener3 = waterfallAdLoader.listener;
                        if (listener3 != null) {
                            listener3.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decrypt("")));
                        }
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    } else {
                        String showStr24 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
                        entity = adLoaderEntity;
                    }
                }

                // Runs whether the replacement won or the current loader was kept, comparing the
                // shown loader with the original and the highest bidder.
                AdBiddingReporter.reportBiddingWin(entity, adLoaderEntity, highestLoaderNoImpressionLimit);
            }

            // toEntity binds the chosen loader to this tier's context, worker, params, positionId
            // and listener before showing. Setting the parent group ties the shown loader back to
            // this tier.
            entity = entity.toEntity(waterfallAdLoader.mContext, waterfallAdLoader.getWorker(), waterfallAdLoader.workerParams, waterfallAdLoader.positionId, waterfallAdLoader.listener);
            entity.setParentAdLoaderStratifyGroup(waterfallAdLoader);
            // 直接展示
            entity.show(activity, specifyAdStyle);
        } else if (waterfallAdLoader.nextGroup != null) {
            // This tier has no cached loader, so the next, lower tier of the funnel is tried; it
            // may recurse further down the chain.
            String showStr25 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
            // 漏斗的下个层级漏斗
            waterfallAdLoader.nextGroup.showAd(activity, specifyAdStyle);
        } else {
            // 没有了
            String showStr26 = waterfallAdLoader.logTag + StringDecoder.decrypt("");
            waterfallAdLoader.replaced = false;
            // End of the chain: code 500 by default, or 509 when the worker still holds a loader
            // for this positionId.
            int code = 500;
            String msg = StringDecoder.decrypt("");
            if (waterfallAdLoader.getWorker().hasLoader(waterfallAdLoader.positionId)) {
                code = 509;
                msg = StringDecoder.decrypt("");
            }
            final IAdListener2 listener4 = waterfallAdLoader.listener;
            if (listener4 != null) {
                listener4.onAdShowFailed(new ErrorInfo(code, msg));
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns true when this tier, or a later one in nextGroup, has a cached loader; false only at
     * the end of the chain.
     */
    @Override
    public boolean canLoad() {
        final AdLoader adLoaderEntity = this.findCachedLoader(true);
        if (adLoaderEntity != null) {
            // A cache, VAD or high-ecpm-pool loader that was already shown is swapped for
            // findLoaderWithDefault's pick, when that pick is not null.
            if ((adLoaderEntity.isCache() || adLoaderEntity.isVADPosIdRequest() || adLoaderEntity.isHighEcpmPoolCache()) && adLoaderEntity.isHasTransferShow()) {
                final AdLoader polishedEntity = this.findLoaderWithDefault(adLoaderEntity.isHighEcpmPoolCache());
                if (polishedEntity != null) {
                    String logStr = this.logTag + StringDecoder.decrypt("") + polishedEntity.getPositionId();
                    this.logBuffer.append(StringDecoder.decrypt(""));
                    this.releaseLoader(adLoaderEntity);
                    this.moveToFront(polishedEntity);
                    // The recursive call re-checks the new front loader. Each swap releases a
                    // shown loader, so the recursion works through the shown ones.
                    final boolean canLoadSubGroup = this.canLoad();
                    for (int i = 0; i < 10; i++) {

                    }
                    return canLoadSubGroup;
                }
            }
            for (int i = 0; i < 10; i++) {

            }
            // Any other cached loader counts as loadable, including a shown one for which no
            // replacement was found.
            return true;
        } else if (nextGroup != null) {
            // An empty tier answers with the next tier's result.
            final boolean toCanLoadNextGroup = nextGroup.canLoad();
            if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); }
            return toCanLoadNextGroup;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * All of the showing logic lives in showWithStrategy, which receives this tier.
     */
    @Override
    public void showAd(Activity activity, int specifyAdStyle) {
        showWithStrategy(this, activity, specifyAdStyle);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
