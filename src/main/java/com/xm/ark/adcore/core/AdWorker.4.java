package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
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
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.BottomAdPoolItemHolder;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWorker {
    private final String positionId2;
    private final AtomicBoolean inProgress;
    private final AdWorkerDispatcher helper;
    private final Handler handler;
    private String adRequestId;
    private AdWorkerParams params;
    private CompositeAdListener adListener;
    private Context context;
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();

    private void configureLoader(PositionConfigBean bean, AdLoader loader) {
        AdLoaderParams adLoaderParams = new AdLoaderParams();
        adLoaderParams.setWorker(this);
        adLoaderParams.setPlacementId(positionId2);
        adLoaderParams.setListener(adListener);
        adLoaderParams.setContext(context);
        adLoaderParams.setParams(params);
        adLoaderParams.setExtra(bean.getStgId());
        adLoaderParams.setStatus(bean.getAdPositionType());
        adLoaderParams.setPriority(loader.getPriorityS() == 0 ? 0 : 1);
        adLoaderParams.setSource(loader.getSessionId());

        currentLoader = LoaderDispatcher.create(adLoaderParams, loader);

        appendDebugLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendDebugLog(StringDecoder.decode("") + loader.getPriorityS());
        appendDebugLog(StringDecoder.decode("") + loader.getWeightL());
        appendDebugLog(StringDecoder.decode(""));
        appendDebugLog(StringDecoder.decode("") + loader.getPositionId());
        helper.applyPrimaryConfig(bean);
        currentLoader.startLoad();
    }

    private AdLoaderNode currentLoader;
    private boolean logEnabled;

    @Keep
    public boolean isReady() {
        return currentLoader != null && currentLoader.canLoad();

    }

    @Keep
    public void loadPushCacheSafe() {
        clearState();
        addFlags(2);
        addFlags(1 << 7);
        requestAd();
    }

    @Deprecated
    @Keep
    public void trackMPrepare() {
        if (AdCoreManager.isDebug()) {
            Toast.makeText(this.context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        helper.setScene(params != null ? params.getAdScene() : null);
    }

    @Keep
    public void trackMGet() {
        helper.loadAd(this);
        if (this.inProgress.get()) {
            postError(new ErrorInfo(500, StringDecoder.decode("")));
        }
    }

    public String getTraceText() {
        if (null == logBuilder) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }

    void addListener(IAdListener listener) {
        listeners.add(listener);
    }

    public void updateBidInfo(String trackId, AdStrategyManager.StrategySelection strategySelection) {
        if (null == strategySelection) {
            return;
        }
        AdStatisticsRecord config = getConfig(trackId);
        StatisticsAdBean bean = config.getStatisticsBean();
        if (null != bean) {
            bean.setBidSourceId(strategySelection.platform);
            bean.setBidSourceIdMax(strategySelection.targetName);
            bean.setBidPrice(strategySelection.bidPrice);
            bean.setBidPriceMax(strategySelection.minPrice);
            bean.setAutoStrategyVersion(strategySelection.strategyId);
            if (bean.getAutoStrategyTypeConfig() >= 0) {
                bean.setAutoStrategyType(bean.getAutoStrategyTypeConfig());
            } else {
                bean.setAutoStrategyType(2);
            }
            if (null != strategySelection.item) {
                bean.setBidLevel(strategySelection.item.getAbscissa());
                bean.setBidRange(strategySelection.item.getBidPriceLow(), strategySelection.item.getBidPriceHigh());
            }
        }
    }

    public boolean allLoadersReady() {
        if (null == currentLoader) {
            return true;
        }
        AdLoaderNode node = currentLoader;
        boolean allReady = true;
        while (null != node) {
            allReady = allReady && node.allLoadFailed();
            if (!allReady) {
                break;
            }
            node = node.getNextGroup();
        }
        return allReady;
    }

    public int getStatValue(String name) {
        return getConfig(name).getShowCount();
    }

    public void reset() {
        clearState();
        addFlags(1 << 9);
        addFlags(2);
        requestAd();
    }



    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    public Double getBidLimitEcpm() {
        if (null == highEcpmItem) {
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }

    public void incrementCount(String type) {
        AdStatisticsRecord adStatisticsRecord = getConfig(type);
        adStatisticsRecord.setSourceCode(adStatisticsRecord.getSourceCode() + 1);
    }

    public int resolveStatusCode() {
        if (isFlagFourSet()) {
            return 2;
        } else if (hasPendingError()) {
            return 3;
        } else if (isExpired()) {
            return 4;
        } else if (hasFlag512()) {
            return 5;
        } else if (isBiddingStg()) {
            return 6;
        } else {
            return -1;
        }
    }

    public void dispatchLoad(String name, AdLoader cacheItem) {
        getCacheOperate().addLoader(name, cacheItem);
    }

    public String getLoadMode() {
        return Integer.toBinaryString(flags);
    }

    public long getStatLong(String name) {
        return helper.elapsedSince(name);
    }

    public boolean hasListeners(String name) {
        return getConfig(name).isReported();
    }

    public boolean isActive() {
        return hasFlag(32);
    }

    public String getSourceKey() {
        if (TextUtils.isEmpty(adRequestId)) {
            return positionId2;
        }
        return adRequestId;
    }

    public void setErrorInfo(BottomAdPoolItemHolder loadedBottomAd) {
        clearState();
        adRequestInfo = loadedBottomAd;
        addFlags(1 << 10);
        requestAd();
    }

    public String getPriorityString() {
        return String.valueOf(adPositionType);
    }

    private BottomAdPoolItemHolder adRequestInfo;

    public int getPriority2() {
        return adPositionType;
    }

    protected String positionId;

    public String getBidSourceId() {
        return positionId;
    }

    public void setHighEcpmWindow(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestTime, long createTime) {
        clearState();
        addFlags(1 << 6);
        highEcpmItem = item;
        this.requestTime = requestTime;
        this.createTime = createTime;
        requestAd();
    }

    public int countLoaderChain() {
        int count = 0;
        AdLoaderNode node = currentLoader;
        if (null != node && node instanceof ParallelAdLoader) {
            node = ((ParallelAdLoader) node).getParentGroup();
        }
        while (null != node) {
            count++;
            node = node.getNextGroup();
        }
        return count;
    }

    private long requestTime;
    private long createTime;
    private int adPositionType;

    public AdLoaderNode getCurrentLoader() {
        return currentLoader;
    }

    public void showWithDefaults(Activity activity) {
        showAd(activity, -1, null);
    }

    AdStatisticsRecord getConfig(String type) {
        AdStatisticsRecord adStatisticsRecord;
        if (statBeanCache.containsKey(type)) {
            adStatisticsRecord = statBeanCache.get(type);
        } else {
            adStatisticsRecord = new AdStatisticsRecord();
            adStatisticsRecord.setValid(AdConfigManager.getInstance().shouldRequest(positionId2));
            statBeanCache.put(type, adStatisticsRecord);
        }
        return adStatisticsRecord;
    }

    private final Map<String, AdStatisticsRecord> statBeanCache = new ConcurrentHashMap<>();
    private StringBuilder logBuilder;
    private boolean destroyed;
    private int flags = 0;
    private ICacheOperate cacheOperate;
}
