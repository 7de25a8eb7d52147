/*
 * Declares a cache of ad loaders that, on top of ICacheOperate, stores loaders by cache key and
 * looks them up by ad source, with a calcPriority flag on every lookup by source and getPriority
 * to read the priority value.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告缓存
 */
public interface AdLoaderCache extends ICacheOperate {
    /**
     * Interface fields are implicitly static final, so this key is decoded once, when the
     * interface is initialised.
     */
    String DEFAULT_KEY = StringDecoder.decode("");

    /**
     * 根据cacheKey获取广告
     * @param cacheKey 缓存key
     */
    AdLoader getLoader(String cacheKey);
    void putLoader(String cacheKey, AdLoader loader);

    /**
     * 获取广告缓存数据
     *
     * @param adSource    Source
     */
    AdLoader findLoader(String adSource, boolean calcPriority);

    /**
     * 获取广告缓存数据
     *
     * @param adSource    Source
     * @param dstAdLoader 获取缓存
     */
    AdLoader fetchLoader(String adSource, @Nullable AdLoader dstAdLoader, boolean calcPriority, boolean withJoinCache);

    /*获取多个广告缓存*/
    AdLoader[] fetchLoaders(String adSource, @Nullable AdLoader dstAdLoader, boolean calcPriority);

    int getPriority(String adSource, boolean calcPriority);
}
