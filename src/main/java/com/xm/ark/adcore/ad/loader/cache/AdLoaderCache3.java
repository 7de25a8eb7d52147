/*
 * Keeps ad loaders in named pools by delegating each call to the AdCachePool base class. Each
 * keyed method first prefixes its pool or position key with a StringDecoder result, so keys stored
 * through putLoader, addLoader or saveLoaders line up with the keys that lookups and describeCache
 * use. Lookups build a LoaderQuery and pass it to takeLoader or takeLoaders, and the flags are
 * what set the methods apart. getLoader peeks without consuming, while findLoader, fetchLoader and
 * fetchLoaders consume. When the base class reports an empty pool, onPoolEmpty asks LoaderRegistry
 * to reload its config.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.LoaderRegistry;

import java.util.NavigableSet;
import java.util.Set;

public final class AdLoaderCache3 extends AdCachePool implements AdLoaderCache {

    public AdLoaderCache3() {
        trace = trace + StringDecoder.decode("");
    }

    public AdLoaderCache3(String name) {
        super(name);
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    public Set<AdCacheEntry> getLoaders(String pool) {
        // Prefixing here keeps this read on the same key space that addToPool and cacheLoader
        // write into.
        pool = StringDecoder.decode("") + pool;
        return getEntries(pool);
    }

    @Override
    public AdLoader getLoader(String positionId) {
        positionId = StringDecoder.decode("") + positionId;
        // consume(false) leaves the loader in the pool, so repeated calls can return the same
        // instance; includeAll(true) searches without the retry restriction that findLoader
        // applies.
        LoaderQuery request = LoaderQuery.Builder.forKey(positionId)
                .consume(false)
                .referenceLoader(null)
                .useReference(true)
                .includeAll(true)
                .build();

        return takeLoader(request);
    }

    @Override
    public AdLoader findLoader(String positionId, boolean retry) {
        positionId = StringDecoder.decode("") + positionId;
        // Unlike getLoader, this consumes the loader and ignores any reference loader. The
        // caller's retry flag decides includeAll.
        LoaderQuery request = LoaderQuery.Builder.forKey(positionId)
                .consume(true)
                .referenceLoader(null)
                .useReference(false)
                .includeAll(retry)
                .build();
        return takeLoader(request);
    }

    @Override
    public void saveLoaders(String pool, ICacheOperate cacheOperate) {
        // The source pool is read with the raw name, but the loaders are stored under the prefixed
        // key.
        String key = StringDecoder.decode("") + pool;
        Set<AdCacheEntry> newPool = cacheOperate.getLoaders(pool);
        addToPool(key, newPool);
    }

    @Override
    public AdLoader fetchLoader(String positionId, @Nullable AdLoader loader, boolean isSync, boolean retry) {
        positionId = StringDecoder.decode("") + positionId;
        // The caller's loader is the reference, and isSync decides whether the query uses it.
        LoaderQuery request = LoaderQuery.Builder.forKey(positionId)
                .consume(true)
                .referenceLoader(loader)
                .useReference(isSync)
                .includeAll(retry)
                .build();
        return takeLoader(request);
    }

    @Override
    public AdLoader[] fetchLoaders(String positionId, @Nullable AdLoader loader, boolean isSync) {
        positionId = StringDecoder.decode("") + positionId;
        LoaderQuery request = LoaderQuery.Builder.forKey(positionId)
                .consume(true)
                .referenceLoader(loader)
                .useReference(isSync)
                .includeAll(true)
                .build();
        // Same query as fetchLoader with includeAll forced on, but it returns every match as an
        // array.
        return takeLoaders(request);
    }

    @Override
    public AdLoader createLoader(String poolName, String position, int priority) {
        // Only the pool name is prefixed; position and priority go to takeBySession unchanged.
        poolName = StringDecoder.decode("") + poolName;
        return takeBySession(poolName, position, priority);
    }

    @Override
    public int getPriority(String pool, boolean defaultPoolIfEmpty) {
        pool = StringDecoder.decode("") + pool;
        // The result is whatever countAvailable yields for the prefixed pool, with
        // defaultPoolIfEmpty passed through.
        return countAvailable(pool, defaultPoolIfEmpty);
    }

    @Override
    public String describeCache(String positionId) {
        positionId = StringDecoder.decode("") + positionId;
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        // A missing pool produces only the leading decoded text, with no position ids appended.
        NavigableSet<AdCacheEntry> entries = pools.get(positionId);
        if (entries != null) {
            builder.append(StringDecoder.decode("")).append(positionId).append(StringDecoder.decode(""));
            for (AdCacheEntry entry : entries) {
                builder.append(entry.loader.getPositionId()).append(StringDecoder.decode(""));
            }
        }
        return builder.toString();
    }

    @Override
    public Set<AdCacheEntry> filterLoaders(String positionId, boolean refresh) {
        positionId = StringDecoder.decode("") + positionId;
        return getPool(positionId, refresh);
    }

    @Override
    public void putLoader(String positionId, AdLoader loader) {
        positionId = StringDecoder.decode("") + positionId;
        cacheLoader(positionId, loader);
    }

    @Override
    protected void onPoolEmpty(int poolSize) {
        StringDecoder.decode("");
        // The value from StringDecoder is discarded; the method's only lasting effect is the
        // config reload.
        LoaderRegistry.getInstance().loadConfig();
    }

    public void cacheLoader2(String positionId, AdLoader loader) {
        // The loader is flagged before it enters the pool, so addLoader always stores loaders with
        // this mark set.
        loader.setBottomAdPoolCache();
        positionId = StringDecoder.decode("") + positionId;
        cacheLoader(positionId, loader);
    }

    @Override
    public void addLoader(String pool, AdLoader loader) {

        cacheLoader2(pool, loader);
    }
}
