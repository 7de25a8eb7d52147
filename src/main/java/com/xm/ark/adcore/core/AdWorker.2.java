package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoadDispatcher2;
import com.xm.ark.adcore.ad.loader.AdLoaderNode;
import com.xm.ark.adcore.ad.loader.AdPositionLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.listener.WorkerCallback;
import com.xm.ark.adcore.ad.statistics.bean.AdSessionInfo;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.BottomAdPoolItemHolder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter2;

public class AdWorker {
    @Deprecated
    public static final String LABEL_EMPTY = StringDecoder.decode("");

    private final String positionId2;
    private final String adScene;
    private final Handler handler;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean inProgress;
    volatile boolean adFailed;
    private boolean destroyed;
    private Context context;
    protected String positionId;
    private long requestStartTime;
    private AdWorkerParams params;
    private WorkerCallback adListener;
    private AdLoaderNode currentLoader;
    private boolean logEnabled;
    private BottomAdPoolItemHolder adRequestInfo;
    private SceneAdRequest sceneRequest;

    // Picks the cached loader with the highest eCPM among the pool caches
    private AdLoader selectLoader(PositionConfigBean config) {
        String sourceKey = getSourceKey();
        String fillPositionId = getFillCountText();
        String poolId = getFailCountText();

        boolean allowPool = AdPositionLoader.getInstance()
                .isPoolAllowed(positionId2, config);
        int i = 0;

        AdLoader poolLoader;
        if (allowPool) {
            StringDecoder.decode("");
            poolLoader = AdCachePool.getLog()
                    .getPool(fillPositionId, false);
            if (poolLoader != null) {
                String positionLog = StringDecoder.decode("") + poolLoader.getPositionId();
                String ecpmLog = StringDecoder.decode("") + poolLoader.getEcpm();
            } else {
                StringDecoder.decode("");
                AdPositionLoader.getInstance().loadPosition(fillPositionId);
            }
        } else {
            StringDecoder.decode("");
            poolLoader = null;
        }

        AdLoader poolLoader2 = AdCachePool.getTimeSource()
                .findLoader(poolId, getPositionId(), getAdSourceId(), false);
        boolean hasOtherPool = AdCachePool.getTimeSource()
                .hasLoader(sourceKey, poolId);
        if (poolLoader2 != null) {
            String positionLog = StringDecoder.decode("") + poolLoader2.getPositionId();
            String ecpmLog = StringDecoder.decode("") + poolLoader2.getEcpm();
        } else {
            StringDecoder.decode("");
        }
        AdLoader highPoolLoader;
        if (config.isEnableCache()) {
            StringDecoder.decode("");
            highPoolLoader = AdCachePool.getKeyFactory()
                    .findByKey(sourceKey);
            if (highPoolLoader != null) {
                String positionLog = StringDecoder.decode("") + highPoolLoader.getPositionId();
                String ecpmLog = StringDecoder.decode("") + highPoolLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            highPoolLoader = null;
        }
        AdLoader adLoader = pickHigherEcpm(highPoolLoader,
                pickHigherEcpm(poolLoader, poolLoader2));
        if (poolLoader == null && highPoolLoader == null && !hasOtherPool) {
            StringDecoder.decode("");
            adLoader = null;
        }
        if (adLoader != null) {
            if (poolLoader != null && adLoader != poolLoader) {
                poolLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(poolLoader.getEcpm());
                double winEcpm = adLoader.getEcpm();
                poolLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(winEcpm);
            }

            String positionLog = StringDecoder.decode("") + adLoader.getPositionId();

            adLoader.addCacheQuoteCount();

            if (adLoader.isHighEcpmPoolCache()) {
                positionId = fillPositionId;
            }
            if (adLoader.isAdCodeSharePoolCache()) {
                positionId = poolId;
            }
            positionId = sourceKey;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adLoader;
        }
        for (; i < 10; i++) {}
        return null;
    }

    private void cancel() {
        String cancelLog = this + StringDecoder.decode("");
        cancelled.set(true);
        if (adListener != null) {
            adListener.onCancel(null);
        }
        AdLoader loader = getLoader();
        if (loader != null) {
            if (!AdRouteManager.getRouter().canRoute(this)) {
                String routeLog = this + StringDecoder.decode("");
            } else if (loader.isHasTransferShow()) {
                String routeLog = this + StringDecoder.decode("") + loader;
                addLoaderToCache(loader);
            }
        }
        context = null;
        params = null;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void addLoaderToCache(AdLoader loader) {
        if (loader == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        loader.getParentAdLoaderStratifyGroup();
        loader.destroy();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void fillStatistics(StatisticsAdBean statisticsAdBean,
            AdSessionInfo sessionInfo) {
        statisticsAdBean.setMSessionId(sessionInfo.getSessionId());
        if (hasPendingError()) {
            statisticsAdBean.setPreloadType(3);
        } else if (isCacheOnly()) {
            statisticsAdBean.setPreloadType(4);
        } else if (isFlagTwoSet() || isActive()) {
            if (!isExpired()) {
                if (hasFlag512()) {
                    statisticsAdBean.setPreloadType(2);
                } else {
                    statisticsAdBean.setPreloadType(0);
                }
            } else {
                statisticsAdBean.setPreloadType(1);
            }
        } else {
            statisticsAdBean.setPreloadType(0);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void release() {
        handler.removeCallbacksAndMessages(null);
        inProgress.compareAndSet(true, false);
        destroyed = true;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private AdLoader pickHigherEcpm(AdLoader loader1, AdLoader loader2) {
        if (loader2 == null) {
            for (int i = 0; i < 10; i++) {}
            return loader1;
        }
        if (loader1 == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return loader2;
        }
        if (loader1.getEcpm() >= loader2.getEcpm()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return loader1;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loader2;
    }

    private void loadAd(String sessionId, PositionConfigBean config) {
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (currentLoader != null) {
            if (AdCoreManager.isDebug()) {
                AdLoader loader = getLoader();
                if (loader != null && !loader.isHasTransferShow() && !logEnabled) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            logEnabled = false;
            currentLoader.destroy2();
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        long timeCost = uptimeMillis - requestStartTime;
        boolean isBiddingStrategy = isFlagTwoSet() || hasPendingError() ||
                isActive() ||
                isCacheOnly() || isBiddingStg();

        AdLoadDispatcher2.LoadParams content = new AdLoadDispatcher2.LoadParams();
        content.sessionId = sessionId;
        content.tag = adScene;
        content.isBidding = isBiddingStrategy;
        content.context = context;
        content.worker = this;
        content.positionConfig = config;
        content.sceneRequest = sceneRequest;
        content.requestConfigTimeCost = timeCost;

        currentLoader = AdLoadDispatcher2.loadAds(content);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void dispatchResult() {
        StringDecoder.decode("");
        if (adRequestInfo == null || adRequestInfo.getItem() == null) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        } else {
            String sessionId = AdStatsReporter2.newSessionId();
            getConfig(sessionId).setRequestTime(SystemClock.uptimeMillis());
            if (adRequestInfo.getItem().isSuccess()) {
                new ConfigResultListener(this, sessionId).onConfigLoaded(
                        adRequestInfo.getItem());
            } else {
                new ConfigResultListener(this, sessionId).updateStatus(-0x1,
                        adRequestInfo.getItem().errorMsg);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
