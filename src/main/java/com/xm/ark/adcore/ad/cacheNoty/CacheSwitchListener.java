/*
 * Callback that receives a map from ad position type to an AdCacheEntry.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;

import java.util.HashMap;

/**
 * 缓存池扫描结果：每个广告位类型价格最高的缓存
 */
public interface CacheSwitchListener {

    void onCachesLoaded(HashMap<Integer, AdCacheEntry> map);
}
