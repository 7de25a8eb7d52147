package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderNode;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.PermissionRequester;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdSessionInfo;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdRecordInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告操作类
 */
public class AdWorker {
    @Deprecated
    public static final String LABEL_EMPTY = StringDecoder.decode("");
    private final String positionId2;
    private final String adScene;
    private final Handler handler;
    private final AtomicBoolean inProgress;
    private final AdWorkerDispatcher helper;
    protected String positionId;
        private String logTag;
        private Context context;
        private boolean logEnabled;
        private CompositeAdListener adListener;
        private ICacheOperate cacheOperate;
        private SceneAdRequest sceneRequest;
        private AdWorkerParams params;
        private AdLoaderNode currentLoader;
        private AdLoader adLoader;
        private String adRequestId;
        private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
        private int adPositionType;
        private String adPositionTypeName;
        private AdRecordInfo bidResult;
        private long createTime;
        private List<IAdListener> listeners = new CopyOnWriteArrayList<>();
    volatile boolean adFailed;

        public String getLogTag() {
            return logTag;
        }

    public void attachLoader(AdLoader adLoader) {
        clearState();
        addFlags(8);
        this.adLoader = adLoader;
        requestAd();
    }
        public void setupListener(IAdListener listener) {
        adListener = new CompositeAdListener(listener, listeners) {
            @Override
            public void onAdLoaded() {
                String message = AdWorker.this + StringDecoder.decode("");
                AdWorker.this.onLoadFinished();
                super.onAdLoaded();
                if (isAdReady()) {
                    AdLoader loader = getLoader();
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache() &&
                            0 != loader.getPriorityS()) {
                        if (isCacheOnly()) {
                            AdCachePool.getLog().cacheLoader(positionId, loader);
                        } else {
                            AdCachePool.getKeyFactory().saveLoader(positionId, loader);

                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                AdWorker.this.handleShowFailed(errorInfo);
                super.onAdShowFailed(errorInfo);
            }

            @Override
            public void onAdClosed() {
                AdWorker.this.logEnabled = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String errorInfo) {
                String message = AdWorker.this + StringDecoder.decode("");
                AdWorker.this.onLoadFinished();
                if (StringDecoder.decode("").equals(errorInfo)) {
                    AdWorker.this.adFailed = true;
                }
                super.onAdFailed(errorInfo);
            }

            private void onShowedOnUi() {
                helper.onLoadSuccess(AdWorker.this, getLoader());
            }

            @Override
            public void onAdShowed() {
                ThreadUtils.runInUIThread(
                        this::onShowedOnUi
                );
                super.onAdShowed();
            }
        };
    }

        public void resetFlags() {
            addFlags(16);
        }

    public void notifyClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = getLoader();
        if (loader != null) {
            addLoaderToCache(loader);
        }
    }

    public boolean isCacheOnly() {
        return hasFlag(64);
    }

        public Double getEcpm() {
            return bidResult == null ? null : bidResult.getPrice();
        }

    public void showAd(Activity activity, int index, AdWorkerParams params) {
        if (params != null) {
            this.params = params;
        }
        ThreadUtils.runInUIThread(() -> showAdOnUiThread(activity, index));
    }

    public AdWorkerParams getParams() {
        return params;
    }

        public void release2() {
            clearState();
            addFlags(32);
            requestAd();
        }

        public String getAdSourceId() {
            return adRequestId;
        }

        public void setAdPath(SceneAdPath sceneAdPath) {
            if (sceneAdPath == null) {
                StringDecoder.decode("");
                return;
            }
            String sb = StringDecoder.decode("") +
                    sceneAdPath.getActivityEntrance() +
                    StringDecoder.decode("") +
                    sceneAdPath.getActivitySource();
            sceneRequest.setAdPath(sceneAdPath);
        }

        public boolean checkLoaderCache(AdLoader loader) {
            if (currentLoader != null) {
                return currentLoader.isFirstLoader(loader);
            }
            return false;
        }

        public boolean isExpired() {
            return hasFlag(256);
        }

    public AdSessionInfo getStatsBean() {
            return helper.getStats();
        }

        public String getFailCountText() {
            return String.valueOf(adPositionType);
        }

    public AdSource getAdSource() {
            AdLoader loader = getLoader();
            return loader != null ? loader.getSource() : null;
    }

    public void scheduleLoad() {
        ThreadUtils.runInUIThread(this::cancel, false);
    }

    public void setAutoConfig(String config, boolean enable) {
            getConfig(config).getStatisticsBean().setHasAutoConfig(enable);
        }

    /**
     * @param context 上下文
     * @param request 简化请求
     * @param workerParams 广告自定义参数
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams workerParams) {
        this(context, request, workerParams, null);
    }

    /**
     * @param context 上下文
     * @param request 简化请求
     * @param workerParams 广告自定义参数
     * @param adListener 广告监听
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams workerParams, IAdListener adListener) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        // 配置中有该广告位时，使用配置给出的广告位
        if (PermissionRequester.getInstance().hasPosition(request.getAdProductId())) {
            adScene = request.getAdProductId();
            positionId2 = PermissionRequester.getInstance().getPositionId(adScene);
        } else {
            adScene = null;
            positionId2 = request.getAdProductId();
        }
        params = workerParams;
        setupListener(adListener);
        sceneRequest = request;
        logTag = StringDecoder.decode("") + positionId2;
        inProgress = new AtomicBoolean(false);
        helper = new AdWorkerDispatcher(positionId2);
        adFailed = false;
    }

    public static final class ManagerEventHandler {
        private final AdWorker worker;

        public ManagerEventHandler(AdWorker worker) {
            this.worker = worker;
        }

        public void onAdLoadComplete() {
            worker.helper.onEmptyConfig();
        }

        public void onAdPreload(AdStrategyManager.StrategySelection selection) {
            worker.helper.onStrategySelected(selection);
        }

        public boolean isCacheHit() {
            return worker.logEnabled;
        }

        public void onAdShowFinish() {
            worker.helper.markSingleAd();
        }

        public void updateBidInfo(double max, String sourceId, String configKey) {
            StatisticsAdBean bean = worker.getConfig(configKey).getStatisticsBean();
            if (bean != null) {
                bean.setBidPriceMax(max);
                bean.setBidPrice(max);
                bean.setBidSourceIdMax(sourceId);
                bean.setBidSourceId(sourceId);
            }
        }
    }

    private static class ConfigResultListener implements PositionConfigCallback {
        private final String sessionId;
        private final AdWorker worker;

        public ConfigResultListener(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        private void notifyFailed(String error) {
            worker.appendDebugLog(error);
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(error);
            }
        }

        private void notifyFailedWithPosition(PositionConfigBean bean) {
            worker.appendDebugLog(bean.getAdPosName());
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
        }

        private void handleLoadResult() {
            if (worker.hasPendingError()) {
                StringDecoder.decode("");
                worker.requestAdWithSession(sessionId);
            }
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(StringDecoder.decode("") + worker.adScene +
                        StringDecoder.decode("") + worker.getAdSourceId() +
                        StringDecoder.decode(""));
            }
        }
    }
}
