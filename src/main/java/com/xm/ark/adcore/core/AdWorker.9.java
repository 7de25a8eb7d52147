package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup2;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.core.bean.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter;

public class AdWorker {
    @Deprecated
    public static final String LABEL_EMPTY = StringDecoder.decode("");
    protected String positionId;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long requestStartTime;

    private String adRequestId;
    private int adStatus;
    private String sceneTag;
    private StringBuilder logBuilder;
    private AdLoaderStratifyGroup2 stratifyGroup;
    private boolean loadingFlag;
    private AdWorkerParams workerParams;
    private final AtomicBoolean workerFlag = new AtomicBoolean();
    private final Map<String, AdStatisticsRecord> statisticsRecords = new ConcurrentHashMap<>();
    private Context context;

    private final String adScene;

    private final String positionId2;
    private SceneAdRequest sceneAdRequest;

    // 加载回调处理
    private static class ConfigResultListener implements PositionConfigCallback {
        private final AdWorker worker;
        private final String sessionId;

        ConfigResultListener(AdWorker worker, String sessionId) {
            this.worker = worker;
            this.sessionId = sessionId;
        }

        @Override
        public void onConfigLoaded(PositionConfigBean config) {
            if (worker == null || worker.isAdReady()) {
                for (int i = 0; i < 10; i++) {
                }
                return;
            }

            worker.setVAdPosId(config.getVAdPosId());
            worker.setAdPositionType(config.getAdPositionType());
            worker.setAdPositionTypeName(config.getAdPositionTypeName());

            worker.getStatsHelper().sourcePlaceholder(config, sessionId);

            if (worker.isCacheOnly() || worker.isBiddingStg()) {
                //只加载缓存  (竞价)策略，(广告源为int类型的adPositionType)
                worker.positionId = String.valueOf(config.getAdPositionType());
            } else { //普通策略
                worker.positionId = worker.getSourceKey();
            }

            if (config.isAutoStrategy() || config.isBidStrategy()) {
                String tag = AdStatsReporter.TAG;
                String logMessage = worker.getPositionId() + StringDecoder.decode("");
                AdConfigManager.getInstance().enableOverride();
            }

            if (worker.isSingleFlag()) {
                if (!TextUtils.isEmpty(worker.getAdScene())) {
                    if (AdRouteManager.getInstance().route(worker.getAdScene(), worker)) {
                        worker.resetLogBuilder();
                        String logMessage = StringDecoder.decode("") + worker.getPositionId2()
                            + StringDecoder.decode("") + worker.getAdScene() + StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    } else {
                        worker.resetLogBuilder();
                        String logMessage = StringDecoder.decode("") + worker.getPositionId2() + StringDecoder.decode("") + worker.getAdScene() + StringDecoder.decode("");
                    }
                }
                AdLoader finalLoader = worker.findLoader(config);
                if (finalLoader != null) {
                    worker.startCachedLoad(config, finalLoader, sessionId);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
            }

            if (worker.isSplashStg() && worker.getSplashLoader() != null) {
                worker.handleSplashLoader(config, worker.getSplashLoader());
                worker.resetLogBuilder();
                String logMessage = worker.getPositionId2() + " " + worker.getAdScene() + StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            if (worker.isFlag128Set() && AdCachePool.getKeyFactory().get(worker.positionId) != null) {
                worker.resetLogBuilder();
                String logMessage = worker.getPositionId2() + " " + worker.getAdScene() + StringDecoder.decode("");
                worker.getStatsHelper().activityRef(config);
                if (worker.getListener() != null) {
                    worker.getListener().onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            worker.getStatsHelper().recordConfig(config);

            int adPositionType = config.getAdPositionType();
            int stlWaitTime = AdConfigManager.getInstance().getAdConfig(adPositionType).waitTime;
            AdStatisticsRecord statBean = worker.getConfig(sessionId);
            long buildBeginTime = statBean.getTimestamp();

            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                StatisticsAdBean originStrategy = StatisticsAdBean.makeCommonStatisticsAdBean(config);
                originStrategy.setTargetAdWorkerHashCode(worker.hashCode());
                AdStatsReporter.applyPositionConfig(originStrategy, config);
                originStrategy.setSessionId(sessionId);
                originStrategy.setAdPosId(worker.getPositionId2());
                originStrategy.setStartRequestTime(SystemClock.uptimeMillis());

                if (worker.hasPendingError()) {
                    originStrategy.setStgType(StringDecoder.decode(""));
                } else if (worker.isCacheOnly()) {
                    originStrategy.setStgType(StringDecoder.decode(""));
                } else if (worker.isBiddingStg()) {
                    originStrategy.setStgType(StringDecoder.decode(""));
                } else if (worker.isExpired()) {
                    originStrategy.setStgType(StringDecoder.decode(""));
                } else if (worker.hasFlag512()) {
                    originStrategy.setStgType(StringDecoder.decode(""));
                } else {
                    originStrategy.setStgType(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                originStrategy.setUseLocalStg(config.isConfigFromCache());
                if (worker.isCacheOnly()) {
                    originStrategy.setFinishRequestTime(worker.getFinishRequestTime());
                } else {
                    originStrategy.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                originStrategy.setFinishRequestTime(SystemClock.uptimeMillis());
                originStrategy.setConfigResultCode(0);
                originStrategy.setStratifyBestWaiting(stlWaitTime);
                originStrategy.setLoadMode(worker.getLoadMode());
                if (worker.getEventData() != null) {
                    originStrategy.setEventDataJsonObject(worker.getEventData().getEventDataJsonObject());
                }
                AdStatsReporter.reportStrategy(originStrategy);

                worker.resetLogBuilder();
                String logMessage = worker.getPositionId2() + " " + worker.getAdScene() + StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> notifyFailedWithPosition(config));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }

            //上报报点数据
            long buildCostTime = SystemClock.uptimeMillis();
            statBean.setCostTime(buildCostTime);
            StatisticsAdBean originStrategy = StatisticsAdBean.makeCommonStatisticsAdBean(config);

            originStrategy.setSessionId(sessionId);
            originStrategy.setAdPosId(worker.getPositionId2());
            originStrategy.setStartRequestTime(buildCostTime);

            if (worker.hasPendingError()) {
                originStrategy.setStgType(StringDecoder.decode(""));
            } else if (worker.isCacheOnly()) {
                originStrategy.setStgType(StringDecoder.decode(""));
            } else if (worker.isBiddingStg()) {
                originStrategy.setStgType(StringDecoder.decode(""));
            } else if (worker.isExpired()) {
                originStrategy.setStgType(StringDecoder.decode(""));
            } else if (worker.hasFlag512()) {
                originStrategy.setStgType(StringDecoder.decode(""));
            } else {
                originStrategy.setStgType(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }

            originStrategy.setStratifyBestWaiting(stlWaitTime);

            originStrategy.setUseLocalStg(config.isConfigFromCache());
            originStrategy.setFetchLocalStgReason(config.getUseLocalStgReason());
            originStrategy.setLoadMode(worker.getLoadMode());
            if (worker.getEventData() != null) {
                originStrategy.setEventDataJsonObject(worker.getEventData().getEventDataJsonObject());
            }
            originStrategy.setCachePrice(worker.getEcpm());

            AdStatsReporter.applyPositionConfig(originStrategy, config);

            statBean.setStatisticsBean(originStrategy);
            StatisticsAdBean finishStrategy = StatisticsAdBean.makeCommonStatisticsAdBean(config);
            AdStatsReporter.applyPositionConfig(finishStrategy, config);

            finishStrategy.setSessionId(sessionId);
            finishStrategy.setTargetAdWorkerHashCode(worker.hashCode());
            finishStrategy.setAdPosId(worker.getPositionId2());
            finishStrategy.setStartRequestTime(buildBeginTime);
            if (worker.hasPendingError()) {
                finishStrategy.setStgType(StringDecoder.decode(""));
            } else if (worker.isCacheOnly()) {
                finishStrategy.setStgType(StringDecoder.decode(""));
            } else if (worker.isBiddingStg()) {
                finishStrategy.setStgType(StringDecoder.decode(""));
            } else if (worker.isExpired()) {
                finishStrategy.setStgType(StringDecoder.decode(""));
            } else if (worker.hasFlag512()) {
                finishStrategy.setStgType(StringDecoder.decode(""));
            } else {
                finishStrategy.setStgType(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            finishStrategy.setUseLocalStg(config.isConfigFromCache());
            finishStrategy.setFetchLocalStgReason(config.getUseLocalStgReason());
            if (worker.isCacheOnly()) {
                finishStrategy.setFinishRequestTime(worker.getFinishRequestTime());
            } else {
                finishStrategy.setFinishRequestTime(SystemClock.uptimeMillis());
            }

            finishStrategy.setConfigResultCode(0);
            finishStrategy.setStratifyBestWaiting(stlWaitTime);
            finishStrategy.setLoadMode(worker.getLoadMode());
            if (worker.getEventData() != null) {
                finishStrategy.setEventDataJsonObject(worker.getEventData().getEventDataJsonObject());
            }
            AdStatsReporter.reportStrategy(finishStrategy);

            worker.appendDebugLog(StringDecoder.decode("") + worker.getAdRequestId());
            worker.appendDebugLog(StringDecoder.decode("") + worker.getPositionId2());
            worker.appendDebugLog(StringDecoder.decode("") + config.getCpAdPosId());
            worker.appendDebugLog(StringDecoder.decode("") + config.getVAdPosId());
            worker.appendDebugLog(StringDecoder.decode("") + config.getAdPosName());
            worker.appendDebugLog(StringDecoder.decode("") + config.getStgId());

            worker.resetLogBuilder();
            String requestLog = StringDecoder.decode("") + worker.getAdRequestId()
                + StringDecoder.decode("") + worker.getPositionId2() + StringDecoder.decode("");

            worker.resetLogBuilder();
            String positionLog = StringDecoder.decode("") + worker.getAdRequestId() + StringDecoder.decode("") + worker.getPositionId2()
                + StringDecoder.decode("") + config.getVAdPosId();

            worker.storeStatBean(sessionId, config);
            if (worker.getCurrentLoader() == null) {
                worker.resetLogBuilder();
                String logMessage = StringDecoder.decode("") + worker.getAdRequestId()
                    + StringDecoder.decode("") + worker.getPositionId2() + StringDecoder.decode("");

                ThreadUtils.runInUIThread(() -> handleLoadResult());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            // 广告加载正常流程
            worker.clearSession(sessionId);

            worker.resetLogBuilder();
            String logMessage = StringDecoder.decode("") + worker.getPositionId2();
            final AdWorker adWorker0 = worker;
            adWorker0.setLoadingState(false);
            adWorker0.getCurrentLoader().startLoad();
            final int loaderCount = worker.countLoaderChain();
            adWorker0.getMainHandler().removeCallbacksAndMessages(null);
            adWorker0.getMainHandler().postDelayed(
                () -> {
                    adWorker0.retryLoad();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                },
                loaderCount * worker.getCurrentLoader().getTimeout()
            );
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    }
}
