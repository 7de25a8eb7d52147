/*
 * Decides whether a cached ad loader should replace the loader currently shown for a position, and
 * lists the usable cached loaders. Four cache pools from AdCachePool are consulted, each behind
 * its own gate: the log pool when the position is not in the high-pool list, the time-source pool
 * when frequency control is enabled, the key-factory pool when the position config enables
 * caching, and the tracer pool when LoaderRegistry allows it. selectBestLoader and
 * selectBestLoaders take the strongest pool candidate and compare it with the current loader, by
 * ecpm first and then by cache priority. A chosen cache has its quote count raised unless
 * onlyFillingLoader is set, so each call that returns a cache changes pool state. getValidCaches
 * gathers every entry of the enabled pools and sorts them.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.cache.ValidCache;
import com.xm.ark.adcore.ad.cache.ValidCacheComparator;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderPriority;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds only static helpers and no fields; all shared state lives in the cache pools and config
 * singletons they call.
 */
public class LoaderChainUtils {

    /**
     * 选择最佳缓存广告
     * @return 最佳缓存广告，没有可替换当前广告的缓存时为null
     */
    public static AdLoader pickAdLoader(String positionId, AdWorker worker, AdLoader networkLoader, boolean highEcpmFirst) {
        // Passes onlyFillingLoader as false, so a cache returned from here has already had its
        // quote count incremented.
        AdLoader bestLoader = selectBestLoader(positionId, worker, networkLoader, highEcpmFirst, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return bestLoader;
    }

    /**
     * 选择ecpm更高的广告，相等时取loader1
     */
    private static AdLoader pickHigherEcpm(AdLoader loader1, AdLoader loader2) {
        // Tolerates null on either side: if one argument is null the other is returned, and two
        // nulls give null. Because a tie keeps loader1, the argument order at each call site sets
        // which pool wins on equal ecpm.
        if (loader2 != null) {
            if (loader1 != null) {
                if (loader1.getEcpm() >= loader2.getEcpm()) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return loader1;
                }
                for (int i = 0; i < 10; i++) {}
                return loader2;
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return loader2;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader1;
    }

    /**
     * Skips a null array and null elements. When the target is a TreeSet, a wrapper that compares
     * equal to one already present is not added, so the first pool added keeps its entry.
     */
    private static void addLoadersToSet(Collection<AdLoaderPriority> loaderPrioritySet, AdLoader... loaders) {
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) loaderPrioritySet.add(new AdLoaderPriority(loader));
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取缓存优先级
     * 非缓存＞普通缓存＞高价池缓存＞底价池缓存＞广告源共享池缓存，loader为null时返回-1
     */
    private static int getCachePriority(@Nullable AdLoader loader) {
        // A null loader gets -1, which is below every real priority (6 to 10), so a missing loader
        // loses any priority comparison.
        if (loader == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return -1;
        }
        boolean isHighEcpmPool = loader.isHighEcpmPoolCache();
        boolean isBottomAdCache = loader.isBottomAdPoolCache();
        boolean adCodeSharePoolCache = loader.isAdCodeSharePoolCache();
        boolean isFillCache = loader.isCache();
        // A plain filled cache is one with none of the three pool flags set.
        boolean isNormalFillCache = isFillCache && !isHighEcpmPool && !isBottomAdCache && !adCodeSharePoolCache;
        // 数值越大，优先级越高
        int priority = 10;
        if (isFillCache) {
            if (isNormalFillCache) {
                priority = 9;
            } else if (isHighEcpmPool) {
                priority = 8;
            } else if (isBottomAdCache) {
                priority = 7;
            } else if (adCodeSharePoolCache) {
                priority = 6;
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return priority;
    }

    /**
     * 从各缓存池中选出ecpm最高的缓存广告，并与当前广告比较ecpm和缓存优先级
     *
     * @param positionId                  广告位id
     * @param worker                      广告工作者
     * @param currentLoader               当前广告加载器
     * @param prioritizeHigherEcpmCache   为true且当前广告满足时间条件时，不再比较ecpm
     * @param onlyFillingLoader           为true时不增加缓存引用计数
     * @return 可替换当前广告的缓存广告，没有时为null
     */
    public static AdLoader selectBestLoader(String positionId, AdWorker worker, AdLoader currentLoader, boolean prioritizeHigherEcpmCache, boolean onlyFillingLoader) {
        // Without a current loader the baseline is -1, so any cache with ecpm 0 or more is
        // strictly higher and replaces it without the priority tie-break.
        double currentEcpm = currentLoader != null ? currentLoader.getEcpm() : -1;
        AdLoader logCacheLoader;
        AdLoader timeCacheLoader;
        AdLoader keyFactoryCacheLoader;
        AdLoader tracerCacheLoader;
        AdLoader bestLoader;

        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        // The key-factory pool is looked up by the worker's source key, while the other three
        // pools share the worker's fail-count text as their key.
        String sourceKey = worker.getSourceKey();
        String replaceId = worker.getFailCountText();
        String poolValue = worker.getFailCountText();
        String remoteValue = worker.getFailCountText();
        worker.getLogTag();

        // Log缓存池
        if (AdPositionLoader.getInstance().isNotInHighPoolList(positionId, positionConfig)) {
            StringDecoder.decode("");
            logCacheLoader = AdCachePool.getLog().getLoader(replaceId, currentLoader, prioritizeHigherEcpmCache, true);
            if (logCacheLoader != null) {
                String logMsg = StringDecoder.decode("") + logCacheLoader.getPositionId();
                String infoMsg = StringDecoder.decode("") + logCacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            logCacheLoader = null;
            StringDecoder.decode("");
        }
        // TimeSource缓存池
        if (AdConfigManager.isFrequencyEnabled()) {
            StringDecoder.decode("");
            // Unlike the other pools, the time-source lookup also takes the position id and the
            // worker's ad source id.
            timeCacheLoader = AdCachePool.getTimeSource().getLoader(poolValue, positionId, worker.getAdSourceId(), currentLoader, prioritizeHigherEcpmCache, true);
            if (timeCacheLoader != null) {
                String logMsg = StringDecoder.decode("") + timeCacheLoader.getPositionId();
                String infoMsg = StringDecoder.decode("") + timeCacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            timeCacheLoader = null;
            StringDecoder.decode("");
        }
        // KeyFactory缓存池
        if (positionConfig != null && positionConfig.isEnableCache()) {
            StringDecoder.decode("");
            // The key-factory pool is reached through loadOrStore rather than getLoader, with the
            // same current loader and flags.
            keyFactoryCacheLoader = AdCachePool.getKeyFactory().loadOrStore(sourceKey, currentLoader, prioritizeHigherEcpmCache, true);
            if (keyFactoryCacheLoader != null) {
                String logMsg = StringDecoder.decode("") + keyFactoryCacheLoader.getPositionId();
                String infoMsg = StringDecoder.decode("") + keyFactoryCacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            keyFactoryCacheLoader = null;
            StringDecoder.decode("");
        }
        // Tracer缓存池
        if (LoaderRegistry.getInstance().shouldRequestPool(positionId, positionConfig)) {
            StringDecoder.decode("");
            tracerCacheLoader = AdCachePool.getTracer().fetchLoader(remoteValue, currentLoader, prioritizeHigherEcpmCache, true);
            if (tracerCacheLoader != null) {
                String logMsg = StringDecoder.decode("") + tracerCacheLoader.getPositionId();
                String infoMsg = StringDecoder.decode("") + tracerCacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            tracerCacheLoader = null;
            StringDecoder.decode("");
        }
        // Nested from the inside out, so on equal ecpm the winner order is key-factory, then log,
        // then tracer, then time-source. For example log 30, tracer 30, time 20 and no key-factory
        // cache gives the log loader.
        AdLoader cachePoolBestLoader = pickHigherEcpm(keyFactoryCacheLoader, pickHigherEcpm(logCacheLoader, pickHigherEcpm(tracerCacheLoader, timeCacheLoader)));
        bestLoader = cachePoolBestLoader;
        if (bestLoader != null) {
            int i = 0;
            // A pool may hand back the current loader itself; there is nothing to swap, so null is
            // returned and no quote count changes.
            if (bestLoader == currentLoader) {
                StringDecoder.decode("");
                for (; i < 10; i++) {}
                return null;
            }
            double bestEcpm = bestLoader.getEcpm();
            String logMsg = StringDecoder.decode("") + bestLoader.getSceneAdId() +
                    StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + bestEcpm;
            // When higher-ecpm caches are prioritized and the current loader's interval has
            // elapsed, the ecpm checks below are skipped entirely. For example current 50 and
            // cache 30 still return the cache.
            if (prioritizeHigherEcpmCache && currentLoader != null && ImpressionLimitCache.isIntervalElapsed(currentLoader)) {
                String errorMsg = StringDecoder.decode("") + bestEcpm;
            } else {
                // 缓存ecpm低于当前广告时不替换，相等时比较缓存优先级
                if (bestEcpm < currentEcpm) {
                    String errorMsg = StringDecoder.decode("") + bestEcpm + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return null;
                } else if (bestEcpm == currentEcpm) {
                    int bestCachePriority = getCachePriority(bestLoader);
                    int currentCacheCount = getCachePriority(currentLoader);
                    // 当前广告优先级不低于缓存广告时，继续使用当前广告
                    if (currentCacheCount >= bestCachePriority) {
                        String errorMsg = StringDecoder.decode("") + bestEcpm + StringDecoder.decode("") +
                                bestLoader.getPositionId() + StringDecoder.decode("") + currentLoader.getPositionId() + StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return null;
                    }
                }
            }
            // The increment happens only after every rejection path, so a cache that is not
            // returned never gets its count raised.
            if (!onlyFillingLoader) {
                bestLoader.addCacheQuoteCount();
            }
            for (; i < 10; i++) {}
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        // Null here means no enabled pool produced a candidate.
        return bestLoader;
    }

    /**
     * 选择最佳和次佳缓存广告
     * @return [0] 可替换当前广告的最佳缓存广告，[1] 次佳广告
     */
    public static AdLoader[] selectBestLoaders(String positionId, AdWorker worker, AdLoader currentLoader, boolean prioritizeHigherEcpmCache, boolean onlyFillingLoader) {
        // Same baseline as selectBestLoader: -1 when there is no current loader.
        double currentEcpm = currentLoader != null ? currentLoader.getEcpm() : -1;
        AdLoader[] logCacheLoaders;
        AdLoader[] timeCacheLoaders;
        AdLoader[] keyFactoryCacheLoaders;
        AdLoader[] tracerCacheLoaders;
        AdLoader bestLoader;
        AdLoader secondLoader;

        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        String sourceKey = worker.getSourceKey();
        String replaceId = worker.getFailCountText();
        String poolValue = worker.getFailCountText();
        String remoteValue = worker.getFailCountText();
        worker.getLogTag();
        // Slot 0 will hold the cache that should replace the current loader, or stay null. Slot 1
        // holds a runner-up that callers can fall back on.
        AdLoader[] resultLoaders = new AdLoader[2];

        // Log缓存池
        if (AdPositionLoader.getInstance().isNotInHighPoolList(positionId, positionConfig)) {
            StringDecoder.decode("");
            // Pools return arrays here. Only element 0 is inspected for logging, but every
            // non-null element is later ranked in the set.
            logCacheLoaders = AdCachePool.getLog().getLoaders(replaceId, currentLoader, prioritizeHigherEcpmCache);
            if (logCacheLoaders != null && logCacheLoaders[0] != null) {
                AdLoader logCacheLoader = logCacheLoaders[0];
                String logMsg = StringDecoder.decode("") + logCacheLoader.getPositionId();
                String infoMsg = StringDecoder.decode("") + logCacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            logCacheLoaders = null;
        }
        // TimeSource缓存池
        if (AdConfigManager.isFrequencyEnabled()) {
            StringDecoder.decode("");
            timeCacheLoaders = AdCachePool.getTimeSource().getLoaders(poolValue, positionId, worker.getAdSourceId(), currentLoader, prioritizeHigherEcpmCache);
            if (timeCacheLoaders != null && timeCacheLoaders[0] != null) {
                AdLoader timeCacheLoader = timeCacheLoaders[0];
                String logMsg = StringDecoder.decode("") + timeCacheLoader.getPositionId();
                String infoMsg = StringDecoder.decode("") + timeCacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            timeCacheLoaders = null;
        }
        // KeyFactory缓存池
        if (positionConfig != null && positionConfig.isEnableCache()) {
            StringDecoder.decode("");
            keyFactoryCacheLoaders = AdCachePool.getKeyFactory().collectLoaders(sourceKey, currentLoader, prioritizeHigherEcpmCache);
            if (keyFactoryCacheLoaders != null && keyFactoryCacheLoaders[0] != null) {
                AdLoader keyFactoryCacheLoader = keyFactoryCacheLoaders[0];
                String logMsg = StringDecoder.decode("") + keyFactoryCacheLoader.getPositionId();
                String infoMsg = StringDecoder.decode("") + keyFactoryCacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            keyFactoryCacheLoaders = null;
        }
        // Tracer缓存池
        if (LoaderRegistry.getInstance().shouldRequestPool(positionId, positionConfig)) {
            StringDecoder.decode("");
            tracerCacheLoaders = AdCachePool.getTracer().fetchLoaders(remoteValue, currentLoader, prioritizeHigherEcpmCache);
            if (tracerCacheLoaders != null && tracerCacheLoaders[0] != null) {
                AdLoader tracerCacheLoader = tracerCacheLoaders[0];
                String logMsg = StringDecoder.decode("") + tracerCacheLoader.getPositionId();
                String infoMsg = StringDecoder.decode("") + tracerCacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            tracerCacheLoaders = null;
        }

        // 比较
        NavigableSet<AdLoaderPriority> tempSet = new TreeSet<>();
        addLoadersToSet(tempSet, keyFactoryCacheLoaders);
        addLoadersToSet(tempSet, logCacheLoaders);
        addLoadersToSet(tempSet, tracerCacheLoaders);
        addLoadersToSet(tempSet, timeCacheLoaders);

        // bestLoader：排序后的第一个缓存广告
        AdLoaderPriority adLoaderPriority = null;
        if (!tempSet.isEmpty()) {
            // The best is taken before the current loader is added, so it is always a pool
            // candidate.
            adLoaderPriority = tempSet.first();
        }
        bestLoader = adLoaderPriority != null ? adLoaderPriority.loader : null;

        // secondLoader：加入当前广告后，排在bestLoader之后的一个
        addLoadersToSet(tempSet, currentLoader);
        // If no pool produced anything, the runner-up stays null even though the current loader
        // was just added.
        if (adLoaderPriority != null && !tempSet.isEmpty()) {
            adLoaderPriority = tempSet.higher(adLoaderPriority);
        }
        secondLoader = adLoaderPriority != null ? adLoaderPriority.loader : null;
        resultLoaders[0] = null;
        resultLoaders[1] = secondLoader;

        if (bestLoader != null) {
            // When a pool returns the current loader as best, slot 0 stays null and slot 1 keeps
            // the set's runner-up.
            if (bestLoader == currentLoader) {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return resultLoaders;
            }
            double bestEcpm = bestLoader.getEcpm();
            String logMsg = StringDecoder.decode("") + bestLoader.getSceneAdId() +
                    StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + bestEcpm;
            if (prioritizeHigherEcpmCache && currentLoader != null && ImpressionLimitCache.isIntervalElapsed(currentLoader)) {
                String errorMsg = StringDecoder.decode("") + bestEcpm;
            } else {
                // 缓存ecpm低于当前广告时不替换，相等时比较缓存优先级
                if (bestEcpm < currentEcpm) {
                    String errorMsg = StringDecoder.decode("") + bestEcpm + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("");
                    // A cheaper cache is not used as the replacement, but it overwrites the
                    // runner-up so the caller still gets the best cache as a fallback.
                    resultLoaders[1] = bestLoader;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return resultLoaders;
                } else if (bestEcpm == currentEcpm) {
                    int bestCachePriority = getCachePriority(bestLoader);
                    int currentCacheCount = getCachePriority(currentLoader);
                    // On equal ecpm the current loader keeps its place when its cache priority is
                    // at least the cache's; slot 0 stays null and slot 1 is left as ranked.
                    if (currentCacheCount >= bestCachePriority) {
                        String errorMsg = StringDecoder.decode("") + bestEcpm + StringDecoder.decode("") +
                                bestLoader.getPositionId() + StringDecoder.decode("") + currentLoader.getPositionId() + StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return resultLoaders;
                    }
                }
            }
            if (!onlyFillingLoader) {
                bestLoader.addCacheQuoteCount();
            }
            // Slot 0 is set only after all rejection checks pass and the quote count has been
            // handled.
            resultLoaders[0] = bestLoader;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return resultLoaders;
    }

    /**
     * Null or empty input adds nothing. Each entry is wrapped by its loader; the list does not
     * remove duplicates, so the same loader found in two pools appears twice.
     */
    private static void addValidCaches(List<ValidCache> cacheList, @Nullable Set<AdCacheEntry> caches) {
        if (caches == null || caches.size() == 0) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        for (AdCacheEntry item: caches) {
            cacheList.add(new ValidCache(item.loader));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取各缓存池中的有效缓存广告，并排序
     *
     * @param positionId: 广告位id
     * @param maxCount: 用作各缓存池的查询键
     */
    public static List<ValidCache> getValidCaches(@NonNull String positionId, int maxCount) {
        // The key-factory pool is keyed by the config's VAdPosId when that is non-empty, otherwise
        // by the position id itself. A missing config also falls back to the position id.
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        String poolPositionId = positionConfig != null ? positionConfig.getVAdPosId() : null;
        poolPositionId = TextUtils.isEmpty(poolPositionId) ? positionId : poolPositionId;
        // The other three pools are keyed by maxCount as text; for example maxCount 3 queries each
        // with "3". It does not cap the size of the result.
        String logKeyId = String.valueOf(maxCount);
        String tracerId = String.valueOf(maxCount);
        String freqId = String.valueOf(maxCount);
        List<ValidCache> outputList = new ArrayList<>();

        // All four gates are evaluated up front and mirror the checks used by the selection
        // methods, so a pool skipped there is also skipped here.
        boolean allowPool = AdPositionLoader.getInstance().isNotInHighPoolList(positionId, positionConfig);
        boolean allowFreq = AdConfigManager.isFrequencyEnabled();
        boolean allowKeyFactory = positionConfig != null && positionConfig.isEnableCache();
        boolean allowTracerPool = LoaderRegistry.getInstance().shouldRequestPool(positionId, positionConfig);
        // Pools are appended in the order key-factory, log, tracer, time-source. Collections.sort
        // is stable, so entries the comparator treats as equal keep this pool order.
        if (allowKeyFactory) {
            Set<AdCacheEntry> keySets = AdCachePool.getKeyFactory().filterLoaders(poolPositionId, true);
            addValidCaches(outputList, keySets);
        }
        if (allowPool) {
            Set<AdCacheEntry> logKeySets = AdCachePool.getLog().filterLoaders(logKeyId, true);
            addValidCaches(outputList, logKeySets);
        }
        if (allowTracerPool) {
            Set<AdCacheEntry> tracerKeySets = AdCachePool.getTracer().filterLoaders(tracerId, true);
            addValidCaches(outputList, tracerKeySets);
        }
        if (allowFreq) {
            Set<AdCacheEntry> freqKeySets = AdCachePool.getTimeSource().filterLoaders(freqId, true);
            addValidCaches(outputList, freqKeySets);
        }
        // The returned list is newly built on each call, so callers can change it without
        // affecting the pools' own sets.
        Collections.sort(outputList, new ValidCacheComparator());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return outputList;
    }

}
