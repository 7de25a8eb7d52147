package com.xm.ark.adcore.core;

import android.os.Build;
import android.os.SystemClock;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup2;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdRecordInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import unnamed.AdStatsReporter2;

 public class AdWorker {

    private final AdRequestTracker helper;

    protected String mAdPosId;

    private AdRecordInfo bidResult;
    private boolean bid;

    private int adPositionType;
    volatile boolean adFailed;
    private CompositeAdListener mAdListener;
    private ICacheOperate cacheOperate;
    private AdLoaderStratifyGroup2 currentLoader;
    private StringBuilder logBuilder;
    private final String mAdPosId2;


    public synchronized void requestAd(String sessionId) {
        AdStatisticsRecord config = getConfig(sessionId);
        boolean reported = config.isReported();
        int fillCount = config.getSourceCode();
        final int autoConfigWtfCount = config.getPosition();
        final int unitRequestNum = config.getShowCount();
        final String unitRequestType = config.getAdUnitId();
        StatisticsAdBean sab = config.getStatisticsBean();
        final boolean isUseLocalStg = sab.isUseLocalStg();
        final String fetchLocalStgReason = sab.getFetchLocalStgReason();
        sab.setMSessionId(helper.getStatsKey());

        if (!reported) {
            AdLoader adLoader = getLoader();
            long startRequestTime = sab.getStartRequestTime();
            long finishRequestTime = SystemClock.uptimeMillis();
            if (adLoader != null) {
                // 请求时的统计对象，下面可能被换成加载器的统计对象
                StatisticsAdBean requestSab = sab;
                if (adLoader.isAdCodeSharePoolCache() && !adLoader.getSessionId().equals(sessionId)) {
                    StringDecoder.decode("");
                    String logName = StringDecoder.decode("")
                            + mAdPosId2;
                    StringDecoder.decode("");
                    if (hasPendingError()) {
                        sab.setCurrentPlacementId(sab.getPlacementId());
                        sab.setCurrentSourceId(sab.getSourceId());
                        sab.setCurrentPlacementEcpm(sab.getAdEcpm());
                        sab.setCurrentPlacementPriority(sab.getPriority());
                        long cacheTime1 = SystemClock.elapsedRealtime();
                        sab.setCacheTake(cacheTime1 - bidResult.getTimestamp());
                    }
                } else {
                    sab = adLoader.getStatisticsAdBean();
                    sab.setPlacementId(adLoader.getPositionId());
                    if (hasPendingError()) {
                        sab.setCurrentPlacementId(adLoader.getPositionId());
                        sab.setCurrentSourceId(adLoader.getSource().getSourceType());
                        sab.setCurrentPlacementEcpm(adLoader.getEcpm());
                        sab.setCurrentPlacementPriority(adLoader.getStatisticsAdBean().getPriority());
                        sab.setCacheTake(adLoader.getCacheTime() - bidResult.getTimestamp());
                    }
                }

                String logName = StringDecoder.decode("")
                        + mAdPosId2;
                String logMsg = StringDecoder.decode("")
                        + sab.getPlacementId()
                        + StringDecoder.decode("")
                        + sab.getAdPosId() + StringDecoder.decode("")
                        + sab.getAdEcpm();

                fillStatistics(sab, getStatsBean());
                if (hasPendingError()) {
                    sab.setStgType(StringDecoder.decode(""));
                    sab.setCachePlacementId(bidResult.getDescription());
                    sab.setCacheSourceId(bidResult.getTitle());
                    sab.setCachePlacementEcpm(bidResult.getPrice());
                    sab.setCachePlacementPriority(bidResult.getName());
                } else if (isCacheOnly()) {
                    sab.setStgType(StringDecoder.decode(""));
                } else if (isBiddingStg()) {
                    sab.setStgType(StringDecoder.decode(""));
                } else if (isExpired()) {
                    sab.setStgType(StringDecoder.decode(""));
                } else if (hasFlag512()) {
                    sab.setStgType(StringDecoder.decode(""));
                }

                if (adLoader.getTargetWorker() != null) {
                    sab.setTargetAdWorkerHashCode(adLoader.getTargetWorker().hashCode());
                }
                sab.setHasAutoConfig(requestSab.getHasAutoConfig());
                sab.setFillCount(fillCount);
                sab.setAutoConfigWtfCount(autoConfigWtfCount);
                sab.setUnitRequestNum(unitRequestNum);
                sab.setUnitRequestType(unitRequestType);
                sab.setUseLocalStg(isUseLocalStg);
                sab.setFetchLocalStgReason(fetchLocalStgReason);
                long realRequestStartTime = config.getCostTime();
                long duration = finishRequestTime - realRequestStartTime;
                if (duration <= 0) {
                    duration = SystemClock.uptimeMillis() - realRequestStartTime;
                }

                helper.setTimestamp(duration);

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String logName2 = StringDecoder.decode("")
                        + sab.getPlacementId() + StringDecoder.decode("")
                        + duration;
                StringDecoder.decode("");
                StringDecoder.decode("");

                if(currentLoader != null && currentLoader.getStrategyResult() != null){
                    currentLoader.getStrategyResult().recordTiming(sab, realRequestStartTime, finishRequestTime, duration);
                } else {
                    AdStatsReporter2.reportAdLoad(sab, realRequestStartTime, finishRequestTime, duration);
                }
                config.setReported(true);

                if (config.isCached()) {
                    config.setCached(false);
                    helper.recordLoaderUsed(currentLoader);
                }
                AdLoader cache = adLoader;
                sab = cache.getStatisticsAdBean();
                final boolean isLoaded = true, isUnified = false;
                BidRecordManager.getInstance().notifyLoaded(isLoaded, sab.getSessionId(), cache.getSourceSessionId(), sab.getAdPosId(), cache.getPositionId(),
                        cache.getPositionType(), sab.getTrueEcpm(), sab.getSourceId(), isUnified, System.currentTimeMillis());
            } else {
                fillStatistics(sab, getStatsBean());
                if (hasPendingError()) {
                    sab.setStgType(StringDecoder.decode(""));
                } else if (isCacheOnly()) {
                    sab.setStgType(StringDecoder.decode(""));
                } else if (isBiddingStg()) {
                    sab.setStgType(StringDecoder.decode(""));
                } else if (isExpired()) {
                    sab.setStgType(StringDecoder.decode(""));
                } else if (hasFlag512()) {
                    sab.setStgType(StringDecoder.decode(""));
                }

                sab.setTargetAdWorkerHashCode(this.hashCode());
                sab.setFillCount(fillCount);
                sab.setAutoConfigWtfCount(autoConfigWtfCount);
                sab.setUnitRequestNum(unitRequestNum);
                sab.setUnitRequestType(unitRequestType);
                sab.setFinishRequestTime(SystemClock.uptimeMillis());

                if(currentLoader != null && currentLoader.getStrategyResult() != null){
                    currentLoader.getStrategyResult().recordTiming(sab, startRequestTime, finishRequestTime, sab.getAdRequestTake());
                } else {
                    AdStatsReporter2.reportAdLoad(sab, startRequestTime, finishRequestTime, sab.getAdRequestTake());
                }

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String logName = StringDecoder.decode("")
                        + mAdPosId2 + StringDecoder.decode("") + sab.getAdRequestTake();
                StringDecoder.decode("");
                StringDecoder.decode("");
                helper.setTimestamp(sab.getAdRequestTake());
                config.setReported(true);

                if (config.isCached()) {
                    config.setCached(false);
                    helper.recordLoaderUsed(currentLoader);
                }
            }
            if(currentLoader != null && currentLoader.getStrategyResult() != null){
                currentLoader.getStrategyResult().finish();
            }

        } else {
            String logName = StringDecoder.decode("")
                    + mAdPosId2;
            StringDecoder.decode("");
        }

        persistCache(mAdPosId);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public boolean isBiddingStg() {
        boolean result = isFlagSet(1024);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    // 按当前策略类型把缓存操作放入对应的缓存池
    public void persistCache(String adPosId) {
        ICacheOperate operate = getCacheOperate();
        if (isCacheOnly()) {
            AdCachePool.getCacheOnlyPool()
                    .addCache(adPosId, operate);
        } else if (isBiddingStg()) {
            AdCachePool.getBiddingPool()
                    .addCache(adPosId, operate);
        } else {
            AdCachePool.getDefaultPool()
                    .addCache(adPosId, operate);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public boolean hasPendingError() {
        boolean result = isFlagSet(4);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public String getAdPosId2() {
        String adPosId2 = mAdPosId2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adPosId2;
    }

    // 开关打开时累积日志并返回全部内容
    public String appendDebugLog(String msg) {
        if (!LogSwitch.isEnabled()) {
            String emptyLog = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return emptyLog;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(msg);
        logBuilder.append("\n");
        String log = logBuilder.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return log;
    }

    public void setBidResult(AdRecordInfo recordInfo) {
        resetFlags();
        addFlag(4);
        bidResult = recordInfo;
        onStateChanged();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean hasFlag8() {
        boolean result = isFlagSet(8);
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    public void markFlag2() {
        resetFlags();
        addFlag(2);
        onStateChanged();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAdPositionTypeString() {
        String type = String.valueOf(adPositionType);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }

    public void increaseShowCount(String sessionId) {
        AdStatisticsRecord config = getConfig(sessionId);
        config.setShowCount(config.getShowCount() + 1);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public boolean hasFlag16() {
        boolean result = isFlagSet(16);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public boolean hasFlag1() {
        boolean result = isFlagSet(1);
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    public IAdListener2 getAdListener() {
        CompositeAdListener listener = mAdListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return listener;
    }
}
