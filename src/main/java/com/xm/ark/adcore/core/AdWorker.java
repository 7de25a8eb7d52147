package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderNode;
import com.xm.ark.adcore.ad.loader.AdLoaderParams;
import com.xm.ark.adcore.ad.loader.LoaderDispatcher;
import com.xm.ark.adcore.ad.loader.ParallelAdLoader;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.core.bean.AdRecordInfo;
import com.xm.ark.adcore.core.bean.BottomAdPoolItemHolder;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter2;

public class AdWorker {
    @Deprecated
    public static final String LEGACY_CONSTANT = StringDecoder.decode("");

    //****************广告相关****************
    protected String positionId;
    private final String positionId2;
    private final String adScene;
    private int adPositionType;
    private String adPositionTypeName;

    private AdLoaderNode currentLoader;
    private CompositeAdListener adListener;
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();

    //****************状态相关****************
    private final AtomicBoolean cancelled = new AtomicBoolean();       // 是否被标记成取消
    private final AtomicBoolean inProgress;                            // 是否正在进行中
    private boolean initialized;                                       // 是否已初始化
    private boolean destroyed;
    private boolean logEnabled;
    private final Handler handler;
    private int flags = 0;                                             // 标志位
    volatile boolean adFailed;
    private long requestTime;                                          // 请求时间
    private long requestStartTime;
    private long createTime;

    private String adRequestId;

    private final AdRequestTracker helper;
    private AdWorkerParams params;

    private SceneAdRequest sceneRequest;
    private Context context;

    //****************竞价相关****************
    private final Map<String, AdStatisticsRecord> statBeanCache = new ConcurrentHashMap<>();
    private AdRecordInfo bidResult;
    private BottomAdPoolItemHolder adRequestInfo;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;


    //****************日志相关****************
    private StringBuilder logBuilder;
    private String logTag;

    private ICacheOperate cacheOperate;
    private AdLoader adLoader;

    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest) {
        this(context, sceneAdRequest, null, null);

    }


    private void startLoad(PositionConfigBean positionConfigBean, AdLoader adLoader, String source) {
        final AdLoaderParams params = new AdLoaderParams();
        params.setWorker(this);
        //设置广告位id
        params.setPlacementId(positionId2);
        params.setListener(adListener);
        params.setContext(context);
        params.setParams(this.params);
        params.setExtra(positionConfigBean.getStgId());
        params.setStatus(positionConfigBean.getAdPositionType());
        params.setSource(source);
        params.setPriority(adLoader.getPriorityS() == 0 ? 0 : 1);

        final AdWorker cacheWorker = adLoader.getTargetWorker();
        if (cacheWorker != null) {
            cacheWorker.initialized = true;
            if (cacheWorker.hasPendingError() || cacheWorker.isCacheOnly()) {
                if (cacheWorker.isCacheOnly()) {
                    adLoader.getStatisticsAdBean().setAdModule(positionConfigBean.getModuleId());
                    adLoader.getStatisticsAdBean().setAdModuleName(positionConfigBean.getModuleName());
                    adLoader.getStatisticsAdBean().setAdPosName(positionConfigBean.getAdPosName());
                    adLoader.getStatisticsAdBean().setAdPositionType(positionConfigBean.getAdPositionType());
                    adLoader.getStatisticsAdBean().setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
                }
            } else {
                if (positionConfigBean.isLocalCacheConfig()) {
                    adLoader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                } else {
                    adLoader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                }
            }
        }

        //获取出需要请求的广告源
        currentLoader = LoaderDispatcher.create(params, adLoader);
        initialized = true;
        appendDebugLog(StringDecoder.decode("")
                + adLoader.getSource().getSourceType());
        appendDebugLog(StringDecoder.decode("")
                + adLoader.getPriorityS());
        appendDebugLog(StringDecoder.decode("")
                + adLoader.getWeightL());
        appendDebugLog(StringDecoder.decode(""));
        appendDebugLog(StringDecoder.decode("")
                + adLoader.getPositionId());

        //添加兜底策略统计
        helper.applyFallbackConfig(positionConfigBean);

        //开始加载广告
        currentLoader.startLoad();
    }


    private void postError(final ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(() -> notifyError(errorInfo));
    }

    /**
     * 是否包含某个标志位
     *
     * @param flag 标志
     * @return 是否包含
     */
    private boolean hasFlag(int flag) {
        return (this.flags & flag) == flag;
    }

    /**
     * 在主线程处理加载结果
     */
    private void postSuccess() {
        ThreadUtils.runInUIThread(this::deliverResult);
    }

    /**
     * 在主线程分发结果
     */
    private void postCallback() {
        ThreadUtils.runInUIThread(this::dispatchResult);
    }

    /**
     * 加载失败回调具体实现
     */
    private void notifyError(final ErrorInfo errorInfo) {
        helper.onLoadFailed(this, getLoader(), errorInfo);
    }

    /**
     * 处理高价广告位配置结果，无配置时回调失败
     */
    private void deliverResult() {
        if (highEcpmItem != null) {
            final String reqId = AdStatsReporter2.newSessionId();
            getConfig(reqId).setTimestamp(requestTime);
            if (highEcpmItem.isSuccess()) {
                ConfigResultListener configResultListener = new ConfigResultListener(this, reqId);
                configResultListener.onConfigLoaded(highEcpmItem);
            } else {
                final ConfigResultListener helper = new ConfigResultListener(this, reqId);
                helper.onError(-1, highEcpmItem.errorMsg);
            }
        } else {
            final CompositeAdListener listener = this.adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    public static AdWorker cloneWorker(AdWorker adWorker) {
        Context context = adWorker.context != null ? adWorker.context : AdCoreManager.getAppContext();
        final AdWorkerParams workerParams = adWorker.params;

        if (workerParams != null) {
            workerParams.resetEventDataJsonObject();
        }
        return new AdWorker(context, adWorker.sceneRequest, adWorker.params);
    }

    private void showAd(Activity activity, int AdUnit) {
        if (!isAdReady()) {
            if (currentLoader != null) {
                helper.markTiming(this, positionId2, currentLoader.getPositionId2());
                AdStatsReporter2.reportKeyValue(positionId2, currentLoader.getPositionId2());
                currentLoader.showAd(activity, AdUnit);
            }
        }
    }

    /**
     * Clears all pending flags.
     */
    private void clearState() {
        flags = 0;
    }


    /**
     * 根据加载链是否并行以及组内广告源数量，记录请求类型
     */
    private void reportCacheStatus(String ID) {
        boolean isPreload = currentLoader instanceof ParallelAdLoader;
        boolean containsSingle = false;
        boolean containsMulti = false;
        AdLoaderNode loaderNode = currentLoader;
        while (loaderNode != null) {
            if (loaderNode.getLoaderCount() < 2) {
                containsSingle = true;
            } else {
                containsMulti = true;
            }

            if (containsMulti && containsSingle) {
                break;
            }
            loaderNode = loaderNode.getNextGroup();
        }

        String adUnitId;

        if (containsMulti) {
            adUnitId = isPreload ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            adUnitId = isPreload ? StringDecoder.decode("") : StringDecoder.decode("");
        }

        getConfig(ID).setAdUnitId(adUnitId);
    }

    private void releaseResources() {
        inProgress.compareAndSet(true, false);
        if (!destroyed) {
            AdRouteManager.getInstance().unregisterWorker(this);
        }
    }
}
