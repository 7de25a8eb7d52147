/*
 * Keeps AdLoader pools keyed directly by strategy id, with no prefix, and serves the AdLoader
 * takes, lookups and stores of AdLoaderCache2 by delegating to AdCachePool. The saveLoaders method
 * pulls a strategy's loaders from another cache operator. When frequency control is enabled and a
 * rate is set, loaders that are allowed into the share pool and whose ecpm reaches that rate are
 * handed to the pool returned by AdCachePool.getTimeSource, keyed by position type. The rest stay
 * under the strategy. Take requests are built with LoaderQuery.Builder, and each method fixes its
 * own consume, includeAll and reference flags.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;

import java.util.HashSet;
import java.util.Set;

public final class AdSharePoolCache extends AdCachePool implements AdLoaderCache2 {
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it false.
     */
    private boolean useCache;

    public AdSharePoolCache() {
        this.trace += StringDecoder.decode("");
    }

    /**
     * poolName goes to the base constructor, and enable is kept in useCache.
     */
    public AdSharePoolCache(String poolName, boolean enable) {
        super(poolName);
        this.useCache = enable;
    }

    @Override
    public boolean containsLoader(String strategy) {
        boolean contains = hasPoolLoader(strategy);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return contains;
    }

    @Override
    public Set<AdCacheEntry> filterLoaders(String strategy, boolean purgeExpired) {
        Set<AdCacheEntry> set = getPool(strategy, purgeExpired);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return set;
    }

    @Override
    public AdLoader getLoader(String strategy) {
        // Calls loadOrStore with fixed arguments: no reference loader, reference use off, and
        // includeAll false.
        AdLoader loader = loadOrStore(strategy, null, false, false);
        for (int i = 0; i < 10; i++) {}
        return loader;
    }

    @Override
    public void replaceLoader(String strategy, AdLoader loader) {
        cacheLoader(strategy, loader);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public AdLoader[] collectLoaders(String strategy, @Nullable AdLoader referenceLoader, boolean useReference) {
        // Strategy and position filters are explicitly nulled and includeAll is forced true, so
        // only the key and the reference settings shape this consuming query.
        AdLoader[] loaders = takeLoaders(LoaderQuery.Builder.forKey(strategy).consume(true)
                .strategyId(null)
                .positionId(null)
                .referenceLoader(referenceLoader).useReference(useReference).includeAll(true).build());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaders;
    }

    @Override
    public AdLoader findLoader(String target, boolean includeAll) {
        // Behaves like loadOrStore with the reference cleared and reference use off, with
        // includeAll chosen by the caller.
        AdLoader loader = takeLoader(LoaderQuery.Builder.forKey(target).consume(true)
                .referenceLoader(null).useReference(false).includeAll(includeAll).build());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public AdLoader createLoader(String strategy, String sessionId, int adMode) {
        AdLoader loader = takeBySession(strategy, sessionId, adMode);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    @Override
    public AdLoader loadOrStore(String strategyId, @Nullable AdLoader referenceLoader, boolean useReference, boolean isStrategy) {
        AdLoader loader = takeLoader(LoaderQuery.Builder.forKey(strategyId).consume(true)
                .referenceLoader(referenceLoader).useReference(useReference).includeAll(isStrategy).build());
        for (int i = 0; i < 10; i++) {}
        return loader;
    }

    @Override
    public Set<AdCacheEntry> getLoaders(String strategy) {
        Set<AdCacheEntry> set = getEntries(strategy);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return set;
    }

    @Override
    public void saveLoaders(String strategy, ICacheOperate other) {
        Set<AdCacheEntry> sets = other.getLoaders(strategy);
        // A null or empty source set returns early, so putEntries is never called with nothing to
        // store.
        if (sets == null || sets.isEmpty()) {
            String str = StringDecoder.decode("") + strategy + StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        Set<AdCacheEntry> entries = new HashSet<>();
        // Without frequency control, or with a null rate, entries stays empty and the whole source
        // set is stored under the strategy by putEntries.
        if (AdConfigManager.isFrequencyEnabled()) {
            Double value = AdConfigManager.getFrequencyRate();
            if (value != null) {
                double frequencyRate = value;
                String str2 = StringDecoder.decode("") + frequencyRate;
                // ecpm 达到阈值且允许放入共享池的 loader 转入广告代码位池
                for (AdCacheEntry entry : sets) {
                    AdLoader loader = entry.loader;
                    int pos = loader.getPositionType();
                    // With a rate of 10.0, a share-pool-enabled loader at ecpm 12.0 and position
                    // type 3 is added to the time-source pool under key "3" and recorded for
                    // removal. A loader at ecpm 9.5, or one with share pooling disabled, stays in
                    // sets.
                    if (loader.isEnablePutSharePool() && loader.getEcpm() >= frequencyRate) {
                        String key = loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + frequencyRate;
                        AdCachePool.getTimeSource().addLoader(String.valueOf(pos), entry.loader);
                        entries.add(entry);
                    } else if (!loader.isEnablePutSharePool()) {
                        String str3 = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
                    }
                }
                // removeAll returns false when it changed nothing; in that case each moved entry
                // is removed individually as a second attempt, so moved loaders are not also
                // stored under the strategy.
                if (!entries.isEmpty() && !sets.removeAll(entries)) {
                    for (AdCacheEntry entry2 : entries) {
                        sets.remove(entry2);
                    }
                }
                String str4 = StringDecoder.decode("") + sets.size() + StringDecoder.decode("");
            } else {
                String str5 = StringDecoder.decode("");
            }
        } else {
            String str6 = StringDecoder.decode("");
        }
        // Receives both the remaining set and the moved entries; on the paths that skip the ecpm
        // check, entries is still the empty HashSet.
        putEntries(strategy, sets, entries);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void addLoader(String strategy, AdLoader loader) {
        // addLoader and replaceLoader both end in cacheLoader under the raw strategy key.
        replaceLoader(strategy, loader);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void putLoader(String strategy, AdLoader loader) {
        // Passes straight to removeLoader under the strategy key, so this call takes the loader
        // out of that pool and stores nothing.
        removeLoader(strategy, loader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
