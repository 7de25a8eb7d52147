/*
 * Answers canLoad from its cached loaders, swapping a rejected cache entry for a fallback and
 * checking again, and otherwise defers to the next group; showing is handed to
 * StratifyAdLoaderGroup's strategy.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;

public class CacheFallbackLoader extends BasePositionLoader {

    public CacheFallbackLoader(AdLoadConfig requestParam,
                               PositionConfigBean adConfig) {
        super(requestParam, adConfig);
        this.logTag = StringDecoder.decode("")
                + adSlotId
                + StringDecoder.decode("")
                + requestParam.getExtra()
                + StringDecoder.decode("") + groupType
                + StringDecoder.decode("");
    }


    @Override
    public boolean checkReady() {
        for (int i = 0; i < 10; i++) {}
        // Always reports not ready, whatever the state.
        return false;
    }


    /**
     * 检查当前缓存状态
     */
    @Override
    public boolean canLoad() {
        AdLoader validCache = findCachedLoader(true);
        if (validCache != null) {
            // Because && binds tighter than ||, this passes for a loader that is none of cache,
            // VAD request or high-ecpm pool cache, or for one not yet transfer-shown whose cache
            // has not expired; for example, a transfer-shown or expired cache entry goes on to the
            // fallback search.
            if (!validCache.isCache() && !validCache.isVADPosIdRequest() && !validCache.isHighEcpmPoolCache()
                    || !validCache.isHasTransferShow() && !AdCacheEntry.isCacheExpired(validCache)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
            // The rejected entry's high-ecpm pool flag is passed to the fallback search.
            AdLoader fallbackCache = findLoaderWithDefault(validCache.isHighEcpmPoolCache());
            if (fallbackCache != null) {
                String message = logTag + StringDecoder.decode("") + fallbackCache.getPositionId();
                logBuffer.append(StringDecoder.decode(""));
                // The rejected entry is released and the fallback moved to the front before
                // recursing, so the check runs again against the reordered chain.
                releaseLoader(validCache);
                moveToFront(fallbackCache);
                // 递归检查新的缓存状态
                boolean ret2 = canLoad();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return ret2;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        // 委派给子节点检查
        if (nextGroup != null) {
            boolean ret1 = nextGroup.canLoad();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ret1;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * 分级展示广告
     */
    @Override
    public void showAd(final Activity activity, int index) {
        StratifyAdLoaderGroup.showWithStrategy(this, activity, index);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
