/*
 * Declares a string-keyed store of AdLoader instances on top of ICacheOperate: put, get, replace,
 * contains, find with optional removal, a combined load-or-store, and collection of a key's
 * loaders with an optional fallback loader.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告加载器缓存
 */
public interface AdLoaderCache2 extends ICacheOperate {

    void putLoader(String key, AdLoader adLoader);

    AdLoader getLoader(String key);

    AdLoader loadOrStore(String key, @Nullable AdLoader loader, boolean replaceOld, boolean needLoad);

    void replaceLoader(String key, AdLoader loader);

    boolean containsLoader(String key);

    AdLoader[] collectLoaders(String key, @Nullable AdLoader fallbackLoader, boolean includeFallback);

    public AdLoader findLoader(String key, boolean remove);
}
