package com.xm.ark.adcore.core;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.controller.AdRequestFactory;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.config.PermissionRequester;
import com.xm.ark.adcore.ad.loader.AdLoaderNode;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter2;

/**
 * 广告加载调度执行器
 */
public class AdWorker {

    private AdWorkerParams params;
    private boolean destroyed;

    /**
     * 是否正在加载
     */
    private final AtomicBoolean inProgress;

    private final AdWorkerDispatcher helper;

    private AdLoader adLoader;
    private long requestStartTime;

    /**
     * 广告位类型
     */
    private int adPositionType;
    private String adPositionTypeName;

    /**
     * 广告请求场景
     */
    private SceneAdRequest sceneRequest;

    /**
     * 广告标识
     */
    private String adRequestId;

    private int flags = 0;

    private final Handler handler;

    @Deprecated
    public static final String LEGACY_LABEL = com.calvevan.app.StringDecoder.decode("");

    private long createTime;

    /**
     * 广告上层持有的listener
     */
    private CompositeAdListener adListener;

    private AdLoaderNode currentLoader;

    private com.xm.ark.adcore.core.bean.BottomAdPoolItemHolder adRequestInfo;
    private ICacheOperate cacheOperate;

    protected String positionId;
    private final String positionId2;
    private Context context;
    private final String adScene;

    volatile boolean adFailed;

    /**
     * 添加标记位
     *
     * @param flag 需要添加的标记位值
     */
    private void addFlags(int flag) {
        flags = flag | flags;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 触发广告请求
     */
    private void requestAd() {
        if (!AdCoreManager.isSdkInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(com.calvevan.app.StringDecoder.decode(""));
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (isAdReady()) {
            com.calvevan.app.StringDecoder.decode("");

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        boolean globalConfigLoaded = PermissionRequester.getInstance().hasRemoteLoaded();
        boolean globalConfigExpired = AdConfigCache.isGlobalCacheExpired();
        if (!globalConfigLoaded || globalConfigExpired) {
            if (!globalConfigLoaded) {
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
            } else {
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
            }
            if (!PermissionRequester.getInstance().isRequesting()) {
                PermissionRequester.getInstance().requestRemoteConfig();
            } else {
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
            }
        }
        int i = 0;
        adFailed = false;
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        List<String> closePositionList = null;
        if (globalConfig != null) {
            closePositionList = globalConfig.closePositionList;
        }
        String closePos = com.calvevan.app.StringDecoder.decode("")  + GlobalConfigBean.listToString(closePositionList);
        if (closePositionList != null && closePositionList.size() > 0 && closePositionList.contains(positionId2)) {
            com.calvevan.app.StringDecoder.decode("");
            com.calvevan.app.StringDecoder.decode("");
            if (adListener != null) {
                adListener.onAdFailed(com.calvevan.app.StringDecoder.decode(""));
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        helper.reset();

        if (checkInitialized()) {
            String log = com.calvevan.app.StringDecoder.decode("") + positionId2;
            CommonCachedExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    postSuccess();
                }
            });

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (isBiddingStg()) {
            String log = com.calvevan.app.StringDecoder.decode("") + positionId2;
            CommonCachedExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    postCallback();
                }
            });

            for (; i < 10; i++) {}
            return;
        }
        requestStartTime = SystemClock.uptimeMillis();
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId2);
        int adStrategy = config != null ? config.getBidStrategyType() : 0;
        String strategyLog = com.calvevan.app.StringDecoder.decode("") + getPositionId() + com.calvevan.app.StringDecoder.decode("") + AdRequestFactory.describe(adStrategy);

        String requestId = AdStatsReporter2.newSessionId();
        if (isSingleFlag()) {
            StatisticsAdBean bean = new StatisticsAdBean();
            bean.setAdPosId(positionId2);
            bean.setSessionId(requestId);

            AdStatsReporter2.reportAdPosition(bean);

            if (config != null) {
                adRequestId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();
                helper.applyPosition(config, requestId);
                positionId = getSourceKey();
                if (!TextUtils.isEmpty(adRequestId)) {

                    if (AdRouteManager.getInstance().tryRoute(adRequestId, this)) {
                        String tips = positionId2 + " " + adRequestId + com.calvevan.app.StringDecoder.decode("");

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    } else {
                        String tips = positionId2 + " " + adRequestId + com.calvevan.app.StringDecoder.decode("");
                    }
                }
            }

            if (!inProgress.compareAndSet(false, true)) {
                com.calvevan.app.StringDecoder.decode("");

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }

            boolean canLoad = true;
            if (!isDestroyed()) {
                AdLoader loader = getLoader();
                if (loader != null && !loader.isHasTransferShow()) {
                    canLoad = false;
                }
            }
            if (!canLoad) {
                com.calvevan.app.StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            String paramsScene = getParams() == null ? null : getParams().getAdScene();
            helper.startTracking(paramsScene);

            if (config != null) {
                adRequestId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                AdLoader adLoader = selectLoader(config);
                if (adLoader != null) {
                    //加载器 开始加载
                    startLoad(config, adLoader, requestId);
                    if (!AdRequestFactory.isBiddingType(adStrategy)) {
                        AdRequestFactory adRequestFactory = AdRequestFactory.builder()
                                .setScene(adScene)
                                .setPositionId(positionId2)
                                .setRequestId(requestId)
                                .setEcpm(getEcpm())
                                .setListener(resolveStatusCode())
                                .setBidType(adStrategy)
                                .build();
                        PositionConfigController.getInstance(context).loadAd(adRequestFactory);
                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            }
        }
        if (isSplashStg() && config != null) {
            adRequestId = config.getVAdPosId();
            adPositionType = config.getAdPositionType();
            adPositionTypeName = config.getAdPositionTypeName();
            positionId = getSourceKey();
            if (adLoader != null) {
                configureLoader(config, adLoader);
                String tips = positionId2 + " " + adRequestId + com.calvevan.app.StringDecoder.decode("");
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // 缓存池中已有对应加载器时直接回调加载成功
        if (isFlag128Set() && config != null) {
            adRequestId = config.getVAdPosId();
            String adPosId = getSourceKey();

            if (AdCachePool.getKeyFactory().hasPoolLoader(adPosId) != null) {
                String tips = positionId2 + " " + adRequestId + com.calvevan.app.StringDecoder.decode("");
                helper.applyFallbackConfig(config);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
        }
        String loadLog = com.calvevan.app.StringDecoder.decode("") + positionId2 + com.calvevan.app.StringDecoder.decode("");
        getConfig(requestId).setRequestTime(SystemClock.uptimeMillis());

        AdRequestFactory adRequestFactory = AdRequestFactory.builder()
                    .setScene(adScene)
                    .setPositionId(positionId2)
                    .setRequestId(requestId)
                    .setEcpm(getEcpm())
                    .setListener(resolveStatusCode())
                    .setBidType(adStrategy)
                    .setCallback(new ConfigResultListener(this, requestId))
                    .build();
            PositionConfigController.getInstance(context).loadAd(adRequestFactory);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
