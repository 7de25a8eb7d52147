/*
 * Keeps AdLoader instances in pools keyed per ad code, and serves takes, peeks, lookups, stores
 * and removals by delegating to the inherited AdCachePool operations. Each method turns the
 * caller's ad code into a pool key by concatenating the same decoded string with it. That is why
 * entries stored by putLoader or saveLoaders are the ones later found by getLoader, pollLoader,
 * hasWorkerFor and describeCache. The take methods build their requests with LoaderQuery.Builder,
 * where the consume, includeAll and reference flags chosen per method decide which entry is
 * returned. The pools map and the trace text are inherited state shared with the base class.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.Collection;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

/**
 * 按广告代码位缓存 AdLoader 的池，缓存键为前缀加广告代码位
 */
public final class AdCodeLoaderCache extends AdCachePool implements AdCodeAdPool {
    /**
     * Extends the inherited trace text with a decoded suffix when the pool is constructed.
     */
    public AdCodeLoaderCache() {
        this.trace += StringDecoder.decode("");
    }

    @Override
    public AdLoader createLoader(String adCode, String sessionId, int adMode) {
        // Unlike the other take methods, this one selects by sessionId and adMode through
        // takeBySession rather than through a LoaderQuery.
        AdLoader loader = takeBySession(StringDecoder.decode("") + adCode, sessionId, adMode);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    @Override
    public Set<AdCacheEntry> getLoaders(String adCode) {
        Set<AdCacheEntry> set = getEntries(StringDecoder.decode("") + adCode);
        for (int i = 0; i < 10; i++) {}
        return set;
    }

    @Override
    public Set<AdCacheEntry> filterLoaders(String adCode, boolean purgeExpired) {
        // purgeExpired is forwarded to getPool unchanged, so the caller decides whether expired
        // entries are purged before the set comes back.
        Set<AdCacheEntry> set = getPool(StringDecoder.decode("") + adCode, purgeExpired);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return set;
    }

    @Override
    public AdLoader[] getLoaders(String adCode, @Nullable String strategy, @Nullable String positionId,
                                   @Nullable AdLoader referenceLoader, boolean useReference) {
        // Builds a consuming query with includeAll fixed to true, whereas getLoader passes its
        // isStrategy argument into the same slot.
        AdLoader[] loaders = takeLoaders(LoaderQuery.Builder.forKey(
                StringDecoder.decode("") + adCode).consume(true)
                .strategyId(strategy).positionId(positionId).referenceLoader(referenceLoader)
                .useReference(useReference).includeAll(true).build());
        for (int i = 0; i < 10; i++) {}
        return loaders;
    }

    @Override
    public void saveLoaders(String adCode, ICacheOperate other) {
        // The other operator is read with the raw adCode, but its entries are stored under the
        // prefixed key, so a pool filled this way is found by every lookup in this class.
        addToPool(StringDecoder.decode("") + adCode, other.getLoaders(adCode));
    }

    @Override
    public void removeAdCodeLoader(String adCode, AdLoader loader) {
        removeLoader(StringDecoder.decode("") + adCode, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public AdLoader getLoader(String adCode, @Nullable String strategy, @Nullable String positionId,
                                @Nullable AdLoader referenceLoader, boolean useReference, boolean isStrategy) {
        // isStrategy becomes the query's includeAll flag; the strategy, position and reference
        // arguments are passed through as given.
        AdLoader loader = takeLoader(LoaderQuery.Builder.forKey(
                StringDecoder.decode("") + adCode).consume(true)
                .strategyId(strategy).positionId(positionId).referenceLoader(referenceLoader)
                .useReference(useReference).includeAll(isStrategy).build());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    @Override
    public void putLoader(String adCode, AdLoader loader) {
        // Marks the loader as belonging to the ad-code share pool before caching it; addLoader
        // also routes here, so both entry points set the mark.
        loader.setAdCodeSharePoolCache();
        cacheLoader(StringDecoder.decode("") + adCode, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public String describeCache(String adCode) {
        // The output is a decoded header and, only when a pool exists for the key, a marker, the
        // key, a marker, and then each entry's position id followed by a separator, in the
        // NavigableSet's iteration order. For two entries with position ids p1 and p2 that gives
        // header, marker, key, marker, p1, separator, p2, separator. With no pool only the header
        // is returned.
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        String source = StringDecoder.decode("") + adCode;
        NavigableSet<AdCacheEntry> sets = this.pools.get(source);
        if (sets != null) {
            builder.append(StringDecoder.decode(""));
            builder.append(source);
            builder.append(StringDecoder.decode(""));
            for (AdCacheEntry entry : sets) {
                builder.append(entry.loader.getPositionId());
                builder.append(StringDecoder.decode(""));
            }
        }
        String description = builder.toString();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return description;
    }

    @Override
    public void addLoader(String adCode, AdLoader loader) {
        putLoader(adCode, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean hasLoader(String loaderId, @Nullable String strategyId, @Nullable String adCodeId) {
        // Only loaderId receives the key prefix; strategyId and adCodeId are passed through
        // unchanged.
        boolean cached = hasCached(StringDecoder.decode("") + loaderId, strategyId, adCodeId);
        for (int i = 0; i < 10; i++) {}
        return cached;
    }

    @Override
    public boolean hasWorkerFor(String adId, String adCode) {
        // A null ad code cannot form a key, so the method answers false before touching the pools.
        if (adCode == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        String keyId = StringDecoder.decode("") + adCode;
        if (this.pools.containsKey(keyId)) {
            NavigableSet<AdCacheEntry> sets = this.pools.get(keyId);
            Set<AdCacheEntry> loads = sets;
            if (loads != null && !sets.isEmpty()) {
                // removeExpired is called on the live pool set, not a copy, before the search
                // starts.
                removeExpired(sets);
            }
            if (AdCoreManager.isDebug()) {
                String str = StringDecoder.decode("") + keyId + StringDecoder.decode("") + loads.toString();
            }
            // 开启频控时跳过低优先级的 loader
            if (AdConfigManager.getInstance().isFrequencyLimited()) {
                // The kept entries go into a new HashSet, so skipping low-priority loaders affects
                // only this search and leaves the pool itself untouched.
                Set set = new HashSet<>();
                for (AdCacheEntry load : sets) {
                    if (!isLowPriority(load.loader)) {
                        set.add(load);
                    }
                }
                loads = set;
            }
            // Returns true at the first entry whose loader has a target worker with a source key
            // equal to adId. Loaders without a worker are skipped, and if nothing matches, control
            // falls through to false.
            for (AdCacheEntry entry : loads) {
                AdWorker targetWorker = entry.loader.getTargetWorker();
                if (targetWorker != null && targetWorker.getSourceKey().equals(adId)) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return true;
                }
            }
        }
        for (int i = 0; i < 10; i++) {}
        return false;
    }

    @Override
    public AdLoader pollLoader(String adCode, @Nullable String strategy, @Nullable String positionId, boolean includeAll) {
        // Consuming take whose includeAll comes from the caller; no reference loader is set on
        // this query.
        AdLoader loader = takeLoader(LoaderQuery.Builder.forKey(
                StringDecoder.decode("") + adCode).consume(true)
                .strategyId(strategy).positionId(positionId).includeAll(includeAll).build());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

    @Override
    public AdLoader peekLoader(String adCode, @Nullable String strategy, @Nullable String positionId) {
        // Same query as pollLoader but with consume set to false and includeAll left at the
        // builder's default; it is the only query in this class built with consume false.
        AdLoader loader = takeLoader(LoaderQuery.Builder.forKey(
                StringDecoder.decode("") + adCode).consume(false)
                .strategyId(strategy).positionId(positionId).build());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getAllLoaderSets() {
        // Returns the base class's pool collection through a raw type, with no copy made here.
        Collection collection = getAllPools();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return collection;
    }
}
