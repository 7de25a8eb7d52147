/*
 * Position loader that serves ads from cached loaders. canLoad looks up a cached loader and swaps
 * it out when it is stale. It then re-checks by recursion, or defers to nextGroup when nothing is
 * cached. checkReady always returns false, and showing is left to StratifyAdLoaderGroup.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;

/**
 * 基于缓存的广告加载器
 */
public class PoolingAdLoader extends PositionAdLoader {


    public PoolingAdLoader(final AdLoadConfig params,
                           PositionConfigBean positionConfigBean) {
        super(params, positionConfigBean);
        // logTag combines the slot id, the params extra and the group type, and is used as the
        // prefix of the replacement message in canLoad.
        this.logTag = StringDecoder.enbase("")
            + this.adSlotId + StringDecoder.enbase("") + params.getExtra()
            + StringDecoder.enbase("") + groupType + StringDecoder.enbase("");
    }

    @Override
    protected boolean checkReady() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    @Override
    public boolean canLoad() {
        // canLoad answers only for the loader returned here; its result decides between the stale
        // check and handing off to nextGroup.
        AdLoader transferLoader = findCachedLoader(true);
        if (transferLoader != null) {
            // A loader needs replacing only when it is a cache, VAD pos-id request or high-eCPM
            // pool cache, and it has also been transfer-shown or its cache entry has expired.
            // Example: an expired cache loader is replaced, while one that has not been shown and
            // has not expired returns true.
            if ((transferLoader.isCache() || transferLoader.isVADPosIdRequest() || transferLoader.isHighEcpmPoolCache())
                && (transferLoader.isHasTransferShow() || AdCacheEntry.isCacheExpired(transferLoader))) {
                // The replacement is looked up with the stale loader's high-eCPM flag; if none is
                // found the answer is false, and nextGroup is not consulted.
                AdLoader newLoader = findLoaderWithDefault(transferLoader.isHighEcpmPoolCache());
                if (newLoader != null) {
                    String message = logTag + StringDecoder.enbase("")
                        + newLoader.getPositionId();
                    logBuffer.append(StringDecoder.enbase(""));
                    // The stale loader is released and the new one moved to the front before
                    // recursing, so the next findCachedLoader call sees the new loader. The
                    // recursion continues while each replacement also tests stale.
                    releaseLoader(transferLoader);
                    moveToFront(newLoader);
                    boolean result = canLoad();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return result;
                } else {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return false;
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        } else {
            // Nothing cached here: the answer comes from the next group in the chain, and is false
            // when there is none.
            if (nextGroup != null) {
                boolean result = nextGroup.canLoad();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return result;
            }
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    @Override
    public void showAd(final Activity activity, int delayMs) {
        // The delay is passed on unchanged to the shared strategy.
        StratifyAdLoaderGroup.showWithStrategy(this, activity, delayMs);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
