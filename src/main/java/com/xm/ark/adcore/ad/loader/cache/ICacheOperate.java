package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface ICacheOperate {

    /**
     * 获取广告位对应的缓存集合
     *
     * @param tagId 广告位id
     */
    Set<AdCacheEntry> getLoaders(String tagId);

    /**
     * 将另一个缓存中该广告位的广告实例保存到本缓存
     *
     * @param tagId           广告位id
     * @param iCacheOperate 操作池
     */
    void saveLoaders(String tagId, ICacheOperate iCacheOperate);

    /**
     * 将广告实例添加到缓存
     *
     * @param tagId     广告位id
     * @param adLoader AdLoader
     */
    void addLoader(String tagId, AdLoader adLoader);

    /**
     * 获取广告缓存数据
     *
     * @param tagId       广告位id
     */
    AdLoader createLoader(String tagId, String positionId, int adSourceName);

    /**
     * 返回该广告位缓存内容的描述文本
     *
     * @param tagId       广告位id
     */
    String describeCache(String tagId);

    /**
     * 获取某一个广告位上的缓存数据
     *
     * @param tagId         广告位id
     */
    Set<AdCacheEntry> filterLoaders(String tagId, boolean hasVideoCache);

    Collection<? extends SortedSet<AdCacheEntry>> getAllLoaderSets();

    @Retention(RetentionPolicy.SOURCE)
    @interface CacheType {
        int typeWaterfall = 0;
        int typeBidding = 1;
    }
}
