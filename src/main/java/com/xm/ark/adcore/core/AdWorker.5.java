package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.cache.LoaderPriorityComparator;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.LoaderRegistry;
import com.xm.ark.adcore.ad.loader.AdLoaderNode;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWorker {
    private final AtomicBoolean cancelled = new AtomicBoolean();
    
    private boolean initialized;
    private AdLoaderNode currentLoader;

    private ICacheOperate cacheOperate;
    
    protected String positionId;
    private String logTag;
    private final String positionId2;
    
    /**
     * Lazily creates the cache operator matching the current strategy.
     */
    public ICacheOperate getCacheOperate() {
        if (cacheOperate != null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return cacheOperate;
        }
        if (isCacheOnly()) {
            cacheOperate = AdCachePool.createTag(positionId);
        } else if (isBiddingStg()) {
            cacheOperate = AdCachePool.createTracer(positionId);
        } else {
            cacheOperate = AdCachePool.createKey(positionId);
        }
        ICacheOperate iCacheOperate = cacheOperate;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return iCacheOperate;
    }
    
    public void setScene(String str) {
        this.logTag = str;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    public void loadAd(Activity activity, int i) {
        showAd(activity, i, null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    /**
     * Collects the candidate loaders, sorts them and returns the first one.
     */
    public AdLoader selectLoader(boolean useCache, boolean needPool) {
        String keyParams = getSourceKey();
        String str = getFillCountText();
        String positionFailCount = getFailCountText();
        String str3 = getPriorityString();
        List<AdLoader> list = new ArrayList<>();
        if (useCache) {
            list.add(AdCachePool.getLog().getPool(str, needPool));
        }
        list.add(AdCachePool.getTimeSource().getLoader(positionFailCount, getPositionId(), getAdSourceId(), needPool));
        list.add(AdCachePool.getKeyFactory().getLoader(keyParams, needPool));
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId2);
        if (LoaderRegistry.getInstance().shouldRequestPool(positionId2, config)) {
            list.add(AdCachePool.getTracer().trace(str3, needPool));
        }
        Collections.sort(list, new LoaderPriorityComparator());
        AdLoader adLoader = list.get(0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLoader;
    }

    public void initCache() {
        clearState();
        addFlags(256);
        addFlags(2);
        requestAd();
        for (int i = 0; i < 10; i++) {}
    }
    
    public void reinitCache() {
        clearState();
        addFlags(256);
        addFlags(32);
        requestAd();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    public AdLoader loadCachedAd(String sourceUnitKey, String positionId, int activity) {
        AdLoader createLoader = getCacheOperate().createLoader(sourceUnitKey, positionId, activity);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return createLoader;
    }
    
    public void refreshCache() {
        String str =  this + StringDecoder.decode("");
        clearState();
        addFlags(1);
        requestAd();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    public boolean isNativeRenderSupported() {
        boolean z;
        if (getLoader() != null && getLoader().isSupportNativeRender()) {
            z = true;
        } else {
            z = false;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return z;
    }

    public AdInfo2 getAdInfo() {
        AdLoader bestLoader = getLoader();
        if (bestLoader != null) {
            AdInfo2 adInfo = bestLoader.getAdInfo();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adInfo;
        }
        for (int i = 0; i < 10; i++) {}
        return null;
    }    
    
    public void resetCacheState() {
        clearState();
        addFlags(512);
        addFlags(32);
        requestAd();
        for (int i = 0; i < 10; i++) {}
    }
    
    public boolean isFlag128Set() {
        boolean hasFlag = hasFlag(128);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return hasFlag;
    }
    
    public AdLoader getLoader() {
        if (currentLoader != null) {
            AdLoader bestLoader = currentLoader.getBestLoader();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return bestLoader;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return null;
    }
    
    public boolean hasFlag512() {
        boolean hasFlag = hasFlag(512);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return hasFlag;
    }
    
    public boolean hasLoader(String sourceUnitKey) {
        boolean valid = getConfig(sourceUnitKey).isValid();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return valid;
    }
    
    public void updateStatistics(String sourceUnitKey, int position) {
        AdStatisticsRecord config = getConfig(sourceUnitKey);
        config.setPosition(position);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    public String getStatisticsInfo(String sourceUnitKey) {
        AdStatisticsRecord config = getConfig(sourceUnitKey);
        String adUnitId = config.getAdUnitId();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adUnitId;
    }
    
    /**
     * Copies the request and eCPM data of the given loader into the record of the source unit.
     */
    public void copyStatistics(String sourceUnitKey, AdLoader adLoader) {
        AdStatisticsRecord config = getConfig(sourceUnitKey);
        StatisticsAdBean statisticsAdBean = adLoader.getStatisticsAdBean();
        StatisticsAdBean statisticsBean = config.getStatisticsBean();
        if (statisticsBean != null) {
            statisticsBean.setCsjRequestId(statisticsAdBean.getCsjRequestId());
            statisticsBean.setPlacementRequestId(statisticsAdBean.getPlacementRequestId());
            statisticsBean.setSourceId(statisticsAdBean.getSourceId());
            statisticsBean.setPlacementId(statisticsAdBean.getPlacementId());
            statisticsBean.setAdEcpm(statisticsAdBean.getAdEcpm());
            statisticsBean.setAdEcpmReveal(statisticsAdBean.getTrueEcpm());
            statisticsBean.setOpenShare(statisticsAdBean.isOpenShare());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    public boolean isFlagFourSet() {
        boolean hasFlag = hasFlag(4);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return hasFlag;
    }
    
    public boolean isFlagTwoSet() {
       boolean hasFlag = hasFlag(2);
       if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return hasFlag;
    }
    
    public boolean isInitialized() {
        boolean isInitialized = initialized;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isInitialized;
    }

    public boolean isAdReady() {
        boolean adLoaderOrErrorSet = cancelled.get();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adLoaderOrErrorSet;
    }
    
}
