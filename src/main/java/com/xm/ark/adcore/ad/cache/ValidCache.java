/*
 * Holds an immutable snapshot of one cached ad. Its score is fixed at construction from the ad
 * info's ecpm, so later ecpm changes don't reorder it, and ValidCacheComparator sorts by that
 * score.
 */
package com.xm.ark.adcore.ad.cache;

import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 一条有效的缓存广告：广告信息、来源池、广告类型和用于排序的价格
 */
public class ValidCache {

    private final AdInfo2 adInfo;
    private final int cacheType;
    private final int positionType;
    private final double score;

    public ValidCache(AdLoader loader) {
        // When built from a loader, the cache type is always 0.
        this(loader.getAdInfo(), 0, loader.getPositionType());
    }

    public ValidCache(AdInfo2 adInfo, int cacheType, int positionType) {
        this.adInfo = adInfo;
        this.cacheType = cacheType;
        this.positionType = positionType;
        this.score = adInfo != null ? adInfo.getEcpm() : 0;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public int getCacheType() {
        return cacheType;
    }

    public int getPositionType() {
        return positionType;
    }

    public double getScore() {
        return score;
    }
}
