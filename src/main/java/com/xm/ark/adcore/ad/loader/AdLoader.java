/*
 * Loads one ad from one ad-source SDK and shows it, as a node in a chain of loaders owned by a
 * parent group. The constructor copies the position config into fields and into a StatisticsAdBean
 * and AdInfo2 that every later report reuses. load() starts a timeout, checks frequency limits,
 * initialises the source, then calls the subclass's loadAfterInit. SDK callbacks come back through
 * the inner AdListenerProxy, which records statistics, updates load and show flags, tells the
 * parent group, and forwards to the caller's listener. After a load, a loader can be turned into a
 * cache entry with toCache and rebound to a new caller with toEntity before show() runs the
 * subclass's doShow.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.ViewRemovalController;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdStatisticsCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.ad.loader.manager.CacheStrategyFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView2;
import com.xm.ark.adcore.ad.view.style.BaseNativeAdRender;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.ProgressWebChromeClient;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.adcore.utils.ap.InstallTimeUtils;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.standard.WorkerCallback;
import com.xm.ark.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.AdAppRecord;
import unnamed.AdEventTracker;
import unnamed.AdStatsReporter2;
import unnamed.ChannelState;
import unnamed.FrequencyReporter;
import unnamed.ShowRecorder;

/**
 * Subclasses supply loadAfterInit and doShow, and may override getAdSourceType, isBiddingModeS2s,
 * isSupportC2s and the render hooks. Loaders are linked through nextLoader and preLoader. Many
 * steps run at most once, guarded by the flags hadCallLoadNext, hasCallLoadFailStat,
 * hadShowFailStat, hasTransferShow and mIsNotifyShowEvent. Once the timeout has fired, isTimeOut
 * stops later load, failure and statistics callbacks from running.
 */
public abstract class AdLoader extends LifeCycleLoader {

    /**
     * Fallback code from getCodeMsgFromMessage when the message is empty or its code part does not
     * parse as an int.
     */
    public static final int FAILED_DEFAULT = -500;
    /**
     * Code that load()'s timeout reports for every loader except S2S bidding loaders, which report
     * GDT_S2S_GET_SERVER_TIMEOUT instead.
     */
    public static final int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    public static final int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    public static final int FAILED_NOT_SOURCE_SDK = 502;
    /**
     * Set on the ErrorInfo by show() when the ad was already shown, and also when it never loaded
     * and no cache group can take over.
     */
    public static final int FAILED_AD_HAS_SHOW = 503;
    public static final int GDT_S2S_GET_TOKEN_FAILED = 504;//获取广点通token失败
    public static final int GDT_S2S_BIDDING_FAILED = 505;//通知广点通竞价失败
    public static final int GDT_S2S_GET_SERVER_FAILED = 510;//s2s向后台请求失败
    public static final int GDT_S2S_GET_SERVER_PRICE_FAILED = 512;//服务器返回没有竞价成功广告

    /**
     * Code that load()'s timeout reports when the loader is both in bidding mode and S2S.
     */
    public static final int GDT_S2S_GET_SERVER_TIMEOUT = 511;//s2s向后台请求超时

    /**
     * Has the same value, 509, as SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY.
     */
    public static final int FAIL_ALL_AD_LOAD_FAIL = 509;

    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    public static final int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    public static final int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;
    public static final int SCENEAD_AD_CONTAINER_ERROR = 601;

    /**
     * Bit masks combined in the mode field through addMode and removeMode. mode starts at 0. The
     * three pool modes (high eCPM, ad-code share, bottom) are made exclusive by their setters,
     * while MODE_CACHE and MODE_VAD_POS_ID_REQUEST are set on their own.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_CACHE = 2;
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 8;
    private static final int MODE_VAD_POS_ID_REQUEST = 4;
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 16;
    private static final int MODE_BOTTOM_AD_POOL_CACHE = 32;
    /**
     * loadingStatus starts at this bit, so getLoadMode always renders at least "1" until
     * removeLoadMode clears it.
     */
    protected static final int STATUS_NONE = 1;
    /**
     * Bit flags held in loadingStatus and tested through hasLoadMode. For example, 1 | 2 | 32 =
     * 35, which getLoadMode renders as "100011".
     */
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 2;
    protected static final int BIDDING_STATUS_SUCCESS = 4;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 32;
    //S2S加载完毕但是没有广告
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 16;
    protected static final int BIDDING_STATUS_LOSS = 8;
    /**
     * Values of the property field. They are compared with == and are not bit masks: 5 means
     * bidding and 2 means multilevel, and any other value is treated as a fixed-price position.
     */
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;
    protected static final int PROPERTY_IS_BIDDING_MODE = 5;
    /**
     * load() skips straight to the next loader once tryLoadCount reaches this value. tryLoadCount
     * only grows inside the init callback, so at most one real SDK request is made per loader.
     */
    private static final int ERROR_THRESHOLD = 1;
    public static int debugTimeout = 0;
    /**
     * 加载完成才标识为 true
     */
    protected boolean loadSucceed;
    /**
     * 是否被竞价成功
     */
    protected boolean isBiddingWin;
    /**
     * 是否超时
     */
    protected boolean isTimeOut;
    /**
     * 该广告源的 ecpm 价格
     */
    protected Double curADSourceEcpmPrice;
    /**
     * 从配置中获取的 ecpm
     */
    protected Double thirdEcpm;
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    /**
     * Bit set of BIDDING_STATUS_* flags. It is written only through addLoadMode and
     * removeLoadMode.
     */
    protected int loadingStatus = STATUS_NONE;
    protected boolean hasCallBackADLoadORADFailed;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;
    protected boolean mIsClose;
    /**
     * Set to true by loadNext, onChannelTimeout and onAdLoaded, whichever runs first.
     */
    protected boolean mHasLoadResult;
    protected int ecpmIndex;//该 adLoader 在同一 bidding loader 中的层级
    protected Application application;
    /**
     * Worker that took this loader out of a cache for showing. It is set by toEntity and takes
     * priority over mTargetWorker in the statistics and show paths.
     */
    private AdWorker showCacheAdWorker;
    protected int randomCsjSeqId;
    private AdSource source;
    protected NativeAd<?> nativeAdData;
    protected Context context;
    protected int adType;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected String productADId;
    protected String vAdPosId;
    protected String sceneAdId;
    protected int adStyle;
    private int errorClickRate;
    private int maxCountDownTime;
    protected String positionId;
    protected String portionId, portionId2;
    protected String targetCSJPrimeId;
    @Keep
    protected long bestWaiting;
    protected boolean isAutoStrategy;// 是否是算法智投
    protected int positionType;
    protected boolean enablePutSharePool;
    /**
     * Copied from the config item. It decides isBiddingMode, isMultilevelMode and which price
     * getEcpmByProperty returns.
     */
    protected final int property;
    protected long cacheTime;
    protected String AD_LOG_TAG = StringDecoder.decode("");
    protected SceneAdRequest mSceneAdRequest;
    protected NativeInteractionDialog mNativeInteractionDialog;
    protected StatisticsAdBean mStatisticsAdBean;
    /**
     * Flipped by destroy with compareAndSet, so the chain of next loaders is torn down only once
     * even if destroy is called again.
     */
    protected AtomicBoolean isDestroy = new AtomicBoolean(false);
    private boolean hasCallLoadFailStat;
    /**
     * Bound to the main looper, so the load timeout runnables always run on the UI thread,
     * whatever thread load() was called from.
     */
    private final Handler timeOutHandler;
    private final String recordShowCountKey;
    private String sessionId;
    private AdLoader nextLoader;
    private AdLoader preLoader;
    /**
     * Read by load() and hasCallLoad. It is incremented in the init callback, which may run on
     * another thread.
     */
    private volatile int tryLoadCount = 0;
    private boolean hadCallLoadNext;
    /**
     * Cache-mode bits of this loader. It starts at 0, so a fresh loader reports false for every
     * is...Cache query.
     */
    private int mode = 0;
    /**
     * Cache reference count. subCacheQuoteCount keeps it at zero or above. checkPushCache preloads
     * again when it is above 1.
     */
    private int cacheQuoteCount;
    /**
     * Set the first time a loaded ad goes into doShow. A later show() on the same loader is then
     * delegated or rejected instead of showing twice.
     */
    private boolean hasTransferShow;
    /**
     * Style requested by the caller of show(). -1 means use the configured adStyle.
     */
    private int mSpecifyAdStyle = -1;
    private int impressionOrder;
    @Nullable
    private AdWorker mTargetWorker;
    private int cacheExpireTime = 30;
    private int weightL;
    private int priorityS;
    private AdConfigLoader.SdkVersionInfo mVersionInfo;
    private boolean parentHasProcess;
    private boolean hadShowFailStat = false;
    private long adLoadedTakeTime;
    private boolean isWriteLog;
    private AdLoaderStratifyGroup2 parentAdLoaderStratifyGroup;
    private boolean needRecordShowCount;
    private int mCurrentIndex;
    private long mRequestConfigTimeCost;
    /**
     * The configured eCPM scaled by 100000, or 0 when the config has none. It is sent with every
     * reportAdOperate call.
     */
    private Double mEcpmPrice;
    /**
     * Random UUID that ties this loader's request, fill, show and click reportAdOperate events
     * together.
     */
    private String mCsjCallbackId;
    /**
     * Per-source session id from AdStatsReporter2. It is separate from sessionId, which the owning
     * group assigns through setSessionId.
     */
    private String mSessionId;
    private AdInfo2 mAdInfo;
    private boolean enableShakeViewNRender;
    // 播放视频类广告静音配置
    protected final int mutedConfig;
    protected ChannelState channelState;
    protected final String ip;

    /**
     * Copies the config item into fields and builds the statistics bean and AdInfo2. It throws
     * from assertAdSourceType when the loader resolves to AdSourceType.OTHER, so such a loader is
     * never created.
     */
    public AdLoader(final Context context,
                    AdSource source,
                    PositionConfigBean.PositionConfigItem item,
                    IAdListener listener,
                    AdWorkerParams params,
                    String sceneAdId) {
        this.application = AdCoreManager.getAppContext();
        this.context = context;
        this.source = source;
        this.adType = item.getAdType();
        // The caller's listener is always wrapped. SDK callbacks therefore pass through the
        // proxy's statistics first, and destroy, disconnect and toCache can drop the caller by
        // nulling wrappedListener.
        this.adListener = new AdListenerProxy(listener);
        this.params = params;
        this.productADId = item.getAdProductID();
        this.sceneAdId = sceneAdId;
        this.vAdPosId = item.getVAdPosId();
        this.adStyle = item.getAdStyle();
        this.errorClickRate = item.getErrorClickRate();
        this.maxCountDownTime = item.getScreenAdCountDown();
        this.positionId = item.getAdId();
        this.bestWaiting = item.getBestWaiting();
        this.isAutoStrategy = PositionConfigBean.isAutoStrategy(item.getAutoStrategyType());
        this.positionType = item.getAdPositionType();
        this.recordShowCountKey = item.getRecordShowCountKey();
        this.property = item.getProperty();
        this.enablePutSharePool = item.isOpenShare();
        this.ip = item.getIp();

        // A raw id without the separator gives {rawId, ""}, so portionId2 is empty for single ids.
        String[] configAdIds = getConfigAdIds(item.getAdId());
        this.portionId = configAdIds[0];
        this.portionId2 = configAdIds[1];

        this.mRequestConfigTimeCost = 0L;

        // For example, a configured eCPM of 1.5 gives 150000.0, and a missing one gives 0.
        mEcpmPrice = (item.getThirdEcpm() != null ? item.getThirdEcpm()
                : 0D) * 100000;
        mCsjCallbackId = String.valueOf(UUID.randomUUID().toString());
        // thirdEcpm falls back to the reveal eCPM when the config eCPM is null or exactly 0.
        this.thirdEcpm = item.getThirdEcpm() == null ? 0D : item.getThirdEcpm();
        if(this.thirdEcpm == 0D){
            this.thirdEcpm = item.getRevealEcpm();
        }
        this.priorityS = item.getPriorityS();
        this.weightL = item.getWeightL();
        // The handler must exist before load(), since both load() and startCountTime post their
        // timeouts to it.
        this.timeOutHandler = new Handler(Looper.getMainLooper());

        // Must run after source and the fields that subclasses may read are set. The resolver
        // receives this partly built loader.
        assertAdSourceType();

        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        statisticsAdBean.setPositionId(this.productADId);

        statisticsAdBean.setAdPosId(sceneAdId);
        statisticsAdBean.setOpenShare(this.enablePutSharePool);
        statisticsAdBean.setSingleAdOpenShare(this.enablePutSharePool);
        statisticsAdBean.setAdPosDbId(item.getCpAdPosId());
        statisticsAdBean.setvAdPosId(item.getVAdPosId());
        statisticsAdBean.setvAdPosName(item.getVadPosName());
        statisticsAdBean.setAdPosName(item.getAdPosName());
        statisticsAdBean.setAdPositionType(item.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(item.getAdPositionTypeName());
        statisticsAdBean.setSourceId(source.getSourceType());
        statisticsAdBean.setPlacementId(positionId);
        statisticsAdBean.setMediation(StringDecoder.decode("").toString());
        statisticsAdBean.setMediationId(sceneAdId);
        statisticsAdBean.setPriority(priorityS == 0 ? StringDecoder.decode("") : String.valueOf(priorityS));
        statisticsAdBean.setWeight(item.getWeightL());
        statisticsAdBean.setAdType(adType);
        statisticsAdBean.setAdStyle(adStyle > 0 ? String.valueOf(adStyle) : "");
        statisticsAdBean.setAdMode(StringDecoder.decode(TextUtils.equals(
                source.getRealSourceType(), StringDecoder.decode("")) ?
                "" : ""));
        // Unlike thirdEcpm, this value does not fall back to the reveal eCPM, so a bidding
        // position without a configured eCPM reports 0 here.
        double sourceEcpm = item.getThirdEcpm() != null ? item.getThirdEcpm() : 0;
        statisticsAdBean.setAdEcpm(sourceEcpm);
        // Bidding and multilevel loaders report the configured eCPM until setCurADSourceEcpmPrice
        // replaces it with the real bid. Other loaders report thirdEcpm, which may already hold
        // the reveal eCPM.
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            // 广告成功后，会在setCurADSourceEcpmPrice中更新价格
            statisticsAdBean.setAdEcpmReveal(sourceEcpm);
        } else {
            statisticsAdBean.setAdEcpmReveal(thirdEcpm);
        }
        statisticsAdBean.setStgType(StringDecoder.decode(""));
        statisticsAdBean.setStgId(item.getStgId());
        statisticsAdBean.setStgName(item.getStgName());
        statisticsAdBean.setCrowdId(item.getCrowdId());
        statisticsAdBean.setAdModule(item.getModuleId());
        statisticsAdBean.setAdModuleName(item.getModuleName());
        statisticsAdBean.setAdStyleName(item.getAdTypeName());
        statisticsAdBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        statisticsAdBean.setAdSdkVersionName(getThridPartAdSdkVn());

        statisticsAdBean.setEcpmLimit(item.getEcpmLimit());
        statisticsAdBean.setShowLimit(item.getMaxShowCount());

        statisticsAdBean.setAutoStrategyVersion(item.getAutoStrategyId());
        statisticsAdBean.setAutoStrategyType(item.getAutoStrategyType());
        statisticsAdBean.setAutoStrategyTypeConfig(item.getAutoStrategyType());

        if (params != null) {
            statisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
        }
        mSessionId = AdStatsReporter2.newSessionId();
        statisticsAdBean.setSourceSessionId(mSessionId);

        // The bid type is only written for bidding and multilevel positions. Whether bidding is
        // used comes from the config default for one source type and from isBiddingModeS2s for all
        // others. The client-side type also needs the frequency flag and isSupportC2s.
        if (isBiddingMode() || isMultilevelMode()) {
            boolean isBiddingMode = StringDecoder.decode("").equals(source.getRealSourceType())
                    ? (1 == item.getBiddingTypeByDefault())
                    : isBiddingModeS2s();
            if (isBiddingMode) {
                boolean frequencyFlag = AdConfigManager.getInstance().isFrequencyFlag();
                String flagStr = StringDecoder.decode("") + frequencyFlag;
                if (frequencyFlag && isSupportC2s()) {
                    statisticsAdBean.setBidType(StringDecoder.decode(""));
                } else {
                    statisticsAdBean.setBidType(StringDecoder.decode(""));
                }
            } else {
                statisticsAdBean.setBidType(StringDecoder.decode(""));
            }
        }
        this.mStatisticsAdBean = statisticsAdBean;

        mAdInfo = new AdInfo2();
        mAdInfo.setSourceType(source.getSourceType());
        mAdInfo.setPositionType(this.positionType);
        mAdInfo.setEcpm(thirdEcpm);
        mAdInfo.setStgId(item.getStgId());
        mAdInfo.setSessionId(mSessionId);
        mAdInfo.setPositionId(positionId);
        // Position type 6 starts as not stimulated. onStimulateSuccess and onStimulateFail update
        // the flag later.
        if (positionType == 6) {
            mAdInfo.setStimulated(false);
        }

        this.mutedConfig = item.getMuted();
        this.enableShakeViewNRender = item.isShakeStatus();
        channelState = new ChannelState();
    }

    /**
     * Subclasses override this. Returning null makes callers fall back to AdSourceTypeResolver.
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    /**
     * Sets the given bits in mode, leaving the others as they were.
     */
    private void addMode(int item) {
        mode |= item;
    }

    /**
     * Runs from the constructor. An unresolved type OTHER aborts construction with a
     * NullPointerException.
     */
    private void assertAdSourceType() {
        AdSourceType adSourceType = getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdSourceTypeResolver.resolveSourceType(this);
        }

        if (adSourceType == AdSourceType.OTHER) {
            StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    /**
     * Initialises the source SDK if needed and then calls the callback. When the source is null or
     * already ready, it calls back at once with true. Otherwise it checks isReady again under a
     * lock on the source type object, so two loaders that get the same lock object do not both run
     * init. The callback is run by source.init when init is called.
     */
    private void checkAndInit(final AdSource.InitCallback callback) {
        Context appContext;
        // Uses the application context, so the SDK init does not hold the caller's Activity.
        if (this.context != null) {
            appContext = this.context.getApplicationContext();
        } else {
            appContext = AdCoreManager.getAppContext();
        }

        if (source != null && !source.isReady()) {
            synchronized (source.getSourceType()) {
                if (!source.isReady()) {
                    StringDecoder.decode("");
                    String startMessage = source.getSourceType() + StringDecoder.decode("");
                    source.init(appContext, AdCoreManager.getSceneParams(), callback);
                    StringDecoder.decode("");
                    String endMessage = source.getSourceType() + StringDecoder.decode("");
                } else {
                    callback.onResult(true, null);
                }
            }
        } else {
            callback.onResult(true, null);
        }
    }

    /**
     * Runs at the end of a successful show to refill whatever pool or worker this ad came from.
     * Bottom-pool ads reload the config, and high-eCPM-pool ads preload their source type if the
     * pool has no log for it. Otherwise the worker that served the ad (the cache worker first,
     * then the target worker) decides between preloading the group, preloading the current loader,
     * or caching the worker's loader.
     */
    private void checkPushCache(String realSourceType) {
        StringDecoder.decode("");

        if (isBottomAdPoolCache()) {
            String message = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            LoaderRegistry.getInstance().loadConfig();

        } else if (isHighEcpmPoolCache()) {
            String message = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (!AdCachePool.getLog().containsKey(realSourceType)) {
                String detail = StringDecoder.decode("") + positionId + StringDecoder.decode("")
                        + realSourceType + StringDecoder.decode("");
                AdPositionLoader.getInstance().preloadPosition(realSourceType);
            }

        } else {
            StringDecoder.decode("");
            AdWorker worker = null;
            if (getShowCacheAdWorker() != null) {
                worker = getShowCacheAdWorker();
            } else if (getTargetWorker() != null) {
                worker = getTargetWorker();
            }

            // The preload decisions below only run when the key factory holds no cached loader for
            // this worker's source key.
            if (worker != null) {
                final AdLoader cachedLoader = AdCachePool.getKeyFactory().getLoader(worker.getSourceKey());
                String cachedMessage = StringDecoder.decode("") + (cachedLoader != null);
                if (cachedLoader == null) {

                    if (!AdCachePool.getTimeSource().hasWorkerFor(worker.getSourceKey(), worker.getFailCountText())) {
                        StringDecoder.decode("");
                        AdPreloadManager.getInstance().preload(parentAdLoaderStratifyGroup);
                    } else {
                        StringDecoder.decode("");
                    }

                    if (isAdCodeSharePoolCache()) {
                        StringDecoder.decode("");
                        final boolean containsEntry = AdCachePool
                                .getTimeSource().hasLoader(worker.getFailCountText(), sceneAdId, vAdPosId);
                        String containsMessage = StringDecoder.decode("") + containsEntry;
                        if (!containsEntry) {
                            String cacheMessage = StringDecoder.decode("") + isCache();

                            // A cached loader that is referenced more than once is preloaded again
                            // right away, with the target worker's current loader preferred over
                            // the group, and the method returns before cacheWorkerLoader.
                            if (isCache()) {
                                if (cacheQuoteCount > 1) {
                                    String quoteMessage = StringDecoder.decode("") + positionId + StringDecoder.decode("")
                                            + cacheQuoteCount
                                            + (cacheQuoteCount > 1 ? StringDecoder.decode("") : "");
                                    if (getTargetWorker() != null) {
                                        AdPreloadManager.getInstance().doPreload(getTargetWorker().getCurrentLoader(), false);
                                    } else {
                                        AdPreloadManager.getInstance().doPreload(parentAdLoaderStratifyGroup, false);
                                    }
                                    return;
                                } else {
                                    String quoteMessage = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                                }
                            } else {
                                String quoteMessage = StringDecoder.decode("") + cacheQuoteCount;
                            }
                        } else {
                            StringDecoder.decode("");
                        }
                    } else if (isVADPosIdRequest()) {
                        String requestMessage = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                        AdPreloadManager.getInstance().doPreload(parentAdLoaderStratifyGroup, false);
                        return;
                    }
                } else {
                    StringDecoder.decode("");
                }
            }

            // Reached after every branch that did not return early, including when a cached loader
            // already exists.
            if (worker != null) {
                StringDecoder.decode("");
                AdPreloadManager.getInstance().cacheWorkerLoader(worker);
            }
        }

    }

    /**
     * Reports a video event with the transparent statistics merged in. Exceptions are printed, not
     * thrown, so a failing report does not break the SDK callback that called this.
     */
    private void doVideoAdStatistics(String event) {
        if (getSource() == null) {
            return;
        }

        try {
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put(StringDecoder.decode(""), event);
            Map<String, Object> params = getTransparentStatistics();
            if (params != null) {
                extraParams.putAll(params);
            }

            StatisticsManager.getInstance(application)
                    .reportAdSceneEvent(sceneAdId, getSource().getSourceType(), positionId, adStyle, extraParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Points the statistics bean at the worker that actually supplies the ad: the cache worker
     * first, then the target worker. It also takes that worker's params and event data, and fills
     * the fill type. When neither worker is set, the looked-up position id stays null and is still
     * written to the bean. Runs before each load-failure, show-failure and show report.
     */
    private void fillRealStatistics() {
        String realSourceType = null;
        String pallyAdPostId = null;
        if (getShowCacheAdWorker() != null) {
            AdWorker worker = getShowCacheAdWorker();
            if (worker.getParams() != null) {
                params = worker.getParams();
                mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
            }
            realSourceType = worker.getAdSourceId();
            pallyAdPostId = worker.getPositionId();
            mStatisticsAdBean.setLoadMode(worker.getLoadMode());
        } else if (getTargetWorker() != null) {
            AdWorker worker = getTargetWorker();
            realSourceType = worker.getAdSourceId();
            pallyAdPostId = worker.getPositionId();
            if (worker.getParams() != null) {
                params = worker.getParams();
                mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
            }
        }

        String asdPosid = StringDecoder.decode("") + mStatisticsAdBean.getReqSessionId();
        String adPostIdInit = mStatisticsAdBean.getAdPosId();
        // 使用真实的广告位进行统计计算
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(pallyAdPostId);
        mStatisticsAdBean.setAdPosId(pallyAdPostId);
        // The fill type is only set when the real position has a cached config. Share-pool fill
        // types: 0 when the real position is this scene, 1 when vAdPosId is set and equals the
        // worker's source id, otherwise 2. For example, sceneAdId "A" with worker position "B",
        // vAdPosId "V" and source id "V" gives 1.
        if (positionConfig != null) {
            mStatisticsAdBean.setAdPosName(positionConfig.getAdPosName());
            mStatisticsAdBean.setvAdPosId(positionConfig.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(positionConfig.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(positionConfig.getVadPosName());

            mStatisticsAdBean.setFillAdpos(adPostIdInit);
            if (isAdCodeSharePoolCache()) {
                int fillType;
                if (sceneAdId.equals(pallyAdPostId)) {
                    fillType = 0;
                } else {
                    if (TextUtils.isEmpty(vAdPosId) || !vAdPosId.equals(realSourceType)) {
                        fillType = 2;
                    } else {
                        fillType = 1;
                    }
                }
                mStatisticsAdBean.setFillType(fillType);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(3);
            } else if (isBottomAdPoolCache()) {
                mStatisticsAdBean.setFillType(4);
            } else if (TextUtils.isEmpty(vAdPosId) || !sceneAdId.equals(pallyAdPostId)) {
                mStatisticsAdBean.setFillType(1);
            } else {
                mStatisticsAdBean.setFillType(0);
            }
        }
        fixCacheAdStyle();
    }

    /**
     * For an ad taken from a cache worker, takes the style of that worker's position: the first
     * adConfig entry, or else the first bidConfig entry. It replaces both adStyle and the reported
     * style only when that style is positive. The local positionId hides the field with the same
     * name.
     */
    private void fixCacheAdStyle() {
        String positionId = "";
        int cacheAdStyle = -1;
        if (getShowCacheAdWorker() != null) {
            positionId = getShowCacheAdWorker().getPositionId();
            PositionConfigBean cacheConfig = AdConfigCache.getPositionConfig(positionId);
            if (cacheConfig != null) {
                if (cacheConfig.getAdConfig() != null && cacheConfig.getAdConfig().size() > 0) {
                    cacheAdStyle = cacheConfig.getAdConfig().get(0).getAdStyle();
                } else if (cacheConfig.getBidConfigs() != null && cacheConfig.getBidConfigs().size() > 0) {
                    cacheAdStyle = cacheConfig.getBidConfigs().get(0).getAdStyle();
                }
            }
        }
        if (cacheAdStyle > 0) {
            String message = StringDecoder.decode("") + this.positionId
                    + StringDecoder.decode("") + this.sceneAdId + StringDecoder.decode("") + this.adStyle
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + cacheAdStyle;
            mStatisticsAdBean.setAdStyle(String.valueOf(cacheAdStyle));
            this.adStyle = cacheAdStyle;
        }
    }

    /**
     * Same fallback as assertAdSourceType, but without throwing.
     */
    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType adSourceType = this.getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdSourceTypeResolver.resolveSourceType(this);
        }

        return adSourceType;
    }

    /**
     * Splits a failure message into an int code and a text. Leading tag prefixes are stripped, and
     * the text before the first separator is parsed as the code, keeping a prefix when the message
     * started with the tag. Everything after the separator, skipping one character, becomes msg.
     * An empty message or a code that will not parse gives FAILED_DEFAULT (-500). A message with
     * no separator gives an empty msg. loadFailStat(int, String) builds messages in the same
     * code-separator-text form.
     */
    private Pair<Integer, String> getCodeMsgFromMessage(String message) {
        int code = FAILED_DEFAULT;
        String msg = "";
        if (!TextUtils.isEmpty(message)) {
            boolean startsWithTag = false;
            int index = message.indexOf(StringDecoder.decode(""));
            if (index == 0) {
                startsWithTag = true;
            }
            // 标记为空时没有可剥离的前缀
            while (index == 0 && !StringDecoder.decode("").isEmpty()) {
                message = message.replaceFirst(StringDecoder.decode(""), "");
                index = message.indexOf(StringDecoder.decode(""));
            }
            String valueStr;
            if (index >= 0) {
                valueStr = startsWithTag ? StringDecoder.decode("") : "";
                valueStr += message.substring(0, index);
                msg = message.substring(index + 1);
            } else {
                valueStr = startsWithTag ? StringDecoder.decode("") : "";
                valueStr += message;
            }
            try {
                code = Integer.parseInt(valueStr);
            } catch (Exception ignored) {

            }
        }
        return new Pair<>(code, msg);
    }

    /**
     * 4980 ms when AdCoreManager reports debug, otherwise 0.
     */
    private long getDebugDelay() {
        if (AdCoreManager.isDebug()) {
            return 4980;
        } else {
            return 0L;
        }
    }

    /**
     * Holds only the non-empty app name and developer name. renderNativeView passes this map to
     * BaseNativeAdRender.
     */
    private Map<String, String> getExtraInfos() {
        Map<String, String> infos = new HashMap<>();
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppName())) {
            infos.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppName());
        }

        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppDeveloperName())) {
            infos.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppDeveloperName());
        }
        return infos;
    }

    /**
     * True only when every bit of item is set in mode. With the single-bit MODE_* masks, this is a
     * plain test for that one bit.
     */
    private boolean hasMode(int item) {
        return (mode & item) == item;
    }

    /**
     * Copies creative details from the loaded native ad into the statistics. Only the first image
     * URL is kept. It does nothing for loaders without native data.
     */
    private void mergeAdInfoStatistcs() {
        if (nativeAdData == null) {
            return;
        }
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());
        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        List<String> imageUrlList = nativeAdData.getImageUrlList();
        if (imageUrlList != null && imageUrlList.size() > 0) {
            mStatisticsAdBean.setAdImage(imageUrlList.get(0));
        }
    }

    /**
     * Listeners that implement IAdListener2 get the full ErrorInfo. Plain listeners get the
     * no-argument callback.
     */
    private void onAdShowFailed(ErrorInfo info) {
        if (adListener == null) {
            return;
        }
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(info);
        } else {
            adListener.onAdShowFailed();
        }
    }

    private void removeMode(int item) {
        mode = mode & ~item;
    }

    /**
     * Marks the loader as a cached copy. isCache() gates the delegation paths in load, show and
     * toEntity.
     */
    private void setIsCache() {
        removeMode(MODE_NORMAL);
        addMode(MODE_CACHE);
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    /**
     * ORs status bits into loadingStatus. It does not clear bits; removeLoadMode does that.
     */
    protected void addLoadMode(int mode) {
        loadingStatus = loadingStatus | mode;
    }

    /**
     * Copies the chosen auto-strategy bid level and bid range, and the optional eCPM interval,
     * into the statistics. The bid source id falls back to the platform name when the source name
     * is empty. The strategy type keeps the configured value when it is 0 or more, and otherwise
     * becomes 2.
     */
    void appendAutoStrategyStatistics(AdStrategyManager.StrategySelection selection,
            @Nullable AutoStrategyConfig.EcpmInterval ecpmInterval) {
        mStatisticsAdBean.setBidSourceId(!TextUtils.isEmpty(selection.sourceName) ?
                selection.sourceName : selection.platform);
        mStatisticsAdBean.setBidSourceIdMax(selection.targetName);

        mStatisticsAdBean.setBidPrice(selection.bidPrice);
        mStatisticsAdBean.setBidPriceMax(selection.minPrice);

        mStatisticsAdBean.setAutoStrategyVersion(selection.strategyId);

        if (mStatisticsAdBean.getAutoStrategyTypeConfig() >= 0) {
            mStatisticsAdBean.setAutoStrategyType(mStatisticsAdBean.getAutoStrategyTypeConfig());
        } else {
            mStatisticsAdBean.setAutoStrategyType(2);
        }


        if (selection.item != null) {
            mStatisticsAdBean.setBidLevel(selection.item.getAbscissa());
            mStatisticsAdBean.setBidRange(selection.item.getBidPriceLow(), selection.item.getBidPriceHigh());
        }

        if (ecpmInterval != null) {
            mStatisticsAdBean.setWtfLevel(ecpmInterval.getOrdinate());
            mStatisticsAdBean.setWtfRange(
                    ecpmInterval.getEcpmGapLow(),
                    ecpmInterval.getEcpmGapHigh());
        }
    }

    /**
     * Called by the bidding code when another loader won. It records a failed client-side bid
     * priced at the winner's eCPM.
     */
    protected void biddingECPMLoss(AdLoader winLoader) {
        String message = StringDecoder.decode("")
                + getSource().getSourceType()
                + StringDecoder.decode("")
                + positionId
                + StringDecoder.decode("")
                + getEcpmByProperty()
                + StringDecoder.decode("")
                + winLoader.getSource().getSourceType()
                + StringDecoder.decode("")
                + winLoader.getPositionId()
                + StringDecoder.decode("")
                + winLoader.getEcpmByProperty();
        trackC2SBidResult(false, winLoader);
    }

    /**
     * Called when this loader won. maxLoader may be null, and then the session report carries a
     * win price of 0.
     */
    protected void biddingECPMWin(AdLoader maxLoader) {
        if (maxLoader != null) {
            String message = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + positionId
                    + StringDecoder.decode("")
                    + getEcpmByProperty()
                    + StringDecoder.decode("")
                    + maxLoader.getSource().getSourceType()
                    + StringDecoder.decode("")
                    + maxLoader.getPositionId()
                    + StringDecoder.decode("")
                    + maxLoader.getEcpmByProperty();
        } else {
            String message = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + positionId
                    + StringDecoder.decode("")
                    + getEcpmByProperty()
                    + StringDecoder.decode("");
        }
        trackC2SBidResult(true, maxLoader);
    }

    /**
     * Marks that the S2S price request succeeded. A ParallelAdLoader parent is told through
     * onFailureHandled so it can move on without waiting for this loader's material.
     */
    protected void biddingS2SGetPriceSuccess() {
        addLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
        biddingS2sGetPriceSucceed = true;
        AdLoaderStratifyGroup2 parent = getParentAdLoaderStratifyGroup();
        if (parent instanceof ParallelAdLoader) {
            ((ParallelAdLoader) parent).onFailureHandled(this);
        }
    }

    /**
     * Hook that loadNext calls for S2S bidding loaders after it sets the no-ad status bit.
     */
    protected void biddingS2sHadLoadGetNoAD() {
    }

    protected void debugToast(String text) {
        if (AdCoreManager.isDebug()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract void doShow(@Nullable Activity activity);

    /**
     * Releases the loader and, the first time only, every loader after it in the chain. The dialog
     * dismiss is wrapped in try/catch because dismissing may throw once its window is gone.
     * Dropping context, the caller's listener and params keeps a destroyed loader from holding
     * Activities or forwarding callbacks.
     */
    public void destroy() {
        String message = this + StringDecoder.decode("") + portionId + StringDecoder.decode("");
        try {
            if (mNativeInteractionDialog != null) {
                String dismissMessage = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                mNativeInteractionDialog.dismiss();
            }

        } catch (Exception ignore) {

        }
        context = null;
        if (adListener instanceof AdListenerProxy) {
            ((AdListenerProxy) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        // compareAndSet makes the chain walk happen once, even when destroy is reached again
        // through a loop or a repeat call.
        if (isDestroy.compareAndSet(false, true)) {
            if (nextLoader != null) {
                nextLoader.destroy();
            }
        }
        params = null;
        removeObserver();
    }

    /**
     * Cuts the caller's listener and the native ad's listener but keeps context and params, unlike
     * destroy. The proxy itself stays in place, so SDK callbacks still produce statistics.
     */
    public void disconnect() {
        if (adListener instanceof AdListenerProxy) {
            ((AdListenerProxy) adListener).wrappedListener = null;
        }

        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    protected void doAdClickStatistics(SceneAdRequest adRequest) {
        doAdClickStatistics(adRequest, positionId, getSource().getSourceType());
    }

    /**
     * Records a successful fill with code 200. It goes to the parent group's strategy result when
     * one exists, otherwise straight to AdStatsReporter2, and then to the operate report as an
     * ad_fill.
     */
    protected void doAdLoadStatistics() {
        if (getSource() == null) {
            return;
        }

        if (parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getStrategyResult() != null) {
            parentAdLoaderStratifyGroup.getStrategyResult().addLoad(mStatisticsAdBean, 200, "");
        } else {
            AdStatsReporter2.reportSourceRequest(mStatisticsAdBean, 200, "");
        }

        StatisticsManager.getInstance(application)
                .reportAdOperate(mCsjCallbackId, positionId,
                        UROIAdEnum.Operate.ad_fill, getSource().getSourceType(),
                        mEcpmPrice, null
                );
    }

    protected void doAdShowStatistics(SceneAdRequest adRequest) {
        doAdShowStatistics(adRequest, positionId, getSource().getSourceType());
    }

    /**
     * Marks the statistics as strategy type 4 and records the waiting time chosen by the bid
     * algorithm.
     */
    void fixBidAlgorithmStatistics(long waitingTime) {
        mStatisticsAdBean.setAutoStrategyType(4);
        mStatisticsAdBean.setStratifyBestWaiting(waitingTime);
    }

    /**
     * Only for auto-strategy bidding or multilevel loaders. On a win, it looks up the strategy at
     * this loader's eCPM and stores that eCPM as the bid price. On a failure, it looks up at 0 and
     * stores -1. For example, a win at 12.5 queries with 12.5 and reports 12.5, and a failure
     * queries with 0 and reports -1.
     */
    void fixBidAutoStatistics(boolean isWinCallback) {
        if (!isAutoStrategy) {
            return;
        }

        if (!isBiddingMode() && !isMultilevelMode()) {
            return;
        }
        long start = System.currentTimeMillis();
        AdStrategyManager.StrategySelection selection;
        double currentBid = isWinCallback ? getEcpmByProperty() : 0d;
        double currentMaxBid = isWinCallback ? getEcpmByProperty() : -1;
        String sourceType = getSource() != null ? getSource().getSourceType() : StringDecoder.decode("");
        selection = AdStrategyManager.selectStrategyOrDefault(
                mStatisticsAdBean.getAutoStrategyType(), mStatisticsAdBean.getAutoStrategyVersion(),
                mStatisticsAdBean.getAdPositionType(), currentBid, sourceType);

        if (LogUtils.isLogEnable()) {
            String selectionMessage = StringDecoder.decode("") + getPositionId() + StringDecoder.decode("")
                    + StringDecoder.decode(isWinCallback ? "" : "") + StringDecoder.decode("")
                    + JSON.toJSONString(selection);
        }
        selection.bidPrice = currentMaxBid;
        new AdWorker.ManagerEventHandler(getTargetWorker()).onAdPreload(selection);
        appendAutoStrategyStatistics(selection, null);

        String durationMessage = StringDecoder.decode("") + (System.currentTimeMillis() - start)
                + StringDecoder.decode("");
    }

    /**
     * Refreshes the eCPM with the real bid price when there is one, then the source type and app
     * package, and returns the same AdInfo2 instance each time.
     */
    public AdInfo2 getAdInfo() {
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setEcpm(curADSourceEcpmPrice);
        }

        mAdInfo.setAdSourceType(getAdSourceTypeSafe());
        StatisticsAdBean bean = getStatisticsAdBean();
        mAdInfo.setAppPackageName(bean.getAdAppPackageName());
        return mAdInfo;
    }

    protected void setAdvertisersEvent() {
    }

    public String getAdPosId() {
        return vAdPosId;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public int getCacheQuoteCount() {
        return cacheQuoteCount;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * Splits a combined ad id on the separator. When the split gives two or more parts, that array
     * is returned as is, and the constructor reads only its first two entries. Anything else,
     * including a null or empty id, gives {rawId, ""}.
     */
    protected String[] getConfigAdIds(String rawId) {
        if (!TextUtils.isEmpty(rawId) && rawId.contains(StringDecoder.decode(""))) {
            String[] multiples = rawId.split(StringDecoder.decode(""));
            if (multiples.length > 1) {
                return multiples;
            }
        }
        return new String[]{rawId, ""};
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * The real bid price when one was set, otherwise the configured eCPM, otherwise 0.
     */
    public double getEcpm() {
        if (curADSourceEcpmPrice == null) {
            return thirdEcpm == null ? 0 : thirdEcpm;
        }
        return curADSourceEcpmPrice;
    }

    /**
     * Bidding and multilevel loaders report only the real bid price, which is 0 before a price
     * arrives. Other loaders report only the configured eCPM. For example, with config 3.0 and bid
     * 5.0, a bidding loader returns 5.0 and a fixed loader returns 3.0.
     */
    public double getEcpmByProperty() {
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
        } else {
            return thirdEcpm == null ? 0 : thirdEcpm;
        }
    }

    public int getEcpmIndex() {
        return ecpmIndex;
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    /**
     * Builds a new map on each call. The app flag and title are included only when native data
     * exists.
     */
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> extraParams = new HashMap<>();
        if (nativeAdData != null) {
            extraParams.put(StringDecoder.decode(""), nativeAdData.isIsApp());
            extraParams.put(StringDecoder.decode(""), nativeAdData.getTitle());
        }
        extraParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return extraParams;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    /**
     * Returns the weight, not mCurrentIndex.
     */
    public int getIndex() {
        return getWeightL();
    }

    /**
     * Binary text of loadingStatus. For example, STATUS_NONE | BIDDING_STATUS_SUCCESS = 5 gives
     * "101".
     */
    protected String getLoadMode() {
        return Integer.toBinaryString(loadingStatus);
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public AdLoaderStratifyGroup2 getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public int getPriorityS() {
        return priorityS;
    }

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    public String getSessionId() {
        return sessionId;
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    public AdSource getSource() {
        return source;
    }

    /**
     * Returns the caller's listener that the proxy holds, or null after it was detached or when
     * adListener is not the proxy.
     */
    protected IAdListener getSourceListener() {
        if (adListener != null && adListener instanceof AdListenerProxy) {
            return ((AdListenerProxy) adListener).getSourceListener();
        }

        return null;
    }

    public String getSourceSessionId() {
        return mSessionId;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /**
     * Finds the winning loader of the chain. WorkerCallback.findLoaders gives a pair of loaders.
     * The winner, or else the head, has its nextLoader cut so the rest of the chain is no longer
     * linked from it. The search then walks from this loader with getSucceedLoaderInner.
     */
    public AdLoader getSucceedLoader() {
        long before = System.nanoTime();
        AdLoader[] chainWinAndHead = WorkerCallback.findLoaders(this);
        long consumed = System.nanoTime() - before;
        String message = StringDecoder.decode("") + consumed + StringDecoder.decode("");

        if (chainWinAndHead != null) {
            // 切断找到的加载节点之后的链接
            AdLoader loader;
            if (chainWinAndHead[0] != null) {
                loader = chainWinAndHead[0];
            } else {
                loader = chainWinAndHead[1];
            }
            if (loader != null) {
                loader.setNextLoader(null);
            }
        }
        return getSucceedLoaderInner();
    }

    /**
     * Like getSucceedLoaderInner, but an S2S bidding loader also counts as a success once its
     * price request succeeded, unless it was later marked as having loaded no ad.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        } else {
            boolean isS2S2STrue =
                    isBiddingMode() && isBiddingModeS2s() && isBiddingStatusS2sGetPriceSuccess() && !isBiddingStatusS2sHasLoadNoAd();
            if (isS2S2STrue) {
                return this;
            } else {
                if (nextLoader != null) {
                    return nextLoader.getSucceedLoaderConsiderS2S();
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Walks nextLoader recursively and returns the first loader whose load succeeded, or null at
     * the end of the chain.
     */
    public AdLoader getSucceedLoaderInner() {
        if (loadSucceed) {
            return this;
        } else if (nextLoader != null) {
            return nextLoader.getSucceedLoaderInner();
        } else {
            return null;
        }
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    /**
     * Uses the SDK's own version code when it is positive. Otherwise it loads the version info
     * once per loader, shared with getThridPartAdSdkVn through mVersionInfo, and falls back to 0.
     */
    protected int getThridPartAdSdkVc() {
        int code = source.getVersionCode();
        if (code > 0) {
            return code;
        }

        if (mVersionInfo == null) {
            mVersionInfo = AdConfigLoader.loadVersionInfo(source.getSourceType());
        }

        if (mVersionInfo != null) {
            return mVersionInfo.getCode();
        }

        return 0;
    }

    protected String getThridPartAdSdkVn() {
        String name = source.getVersionName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        if (mVersionInfo == null) {
            mVersionInfo = AdConfigLoader.loadVersionInfo(source.getSourceType());
        }

        if (mVersionInfo != null) {
            return mVersionInfo.getName();
        }

        return StringDecoder.decode("");
    }

    /**
     * Statistics sent with every scene report. The index is 1-based (mCurrentIndex + 1). The eCPM
     * is the real bid price when set, otherwise the configured one, and is left out when both are
     * null.
     */
    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> transparentParams = new HashMap<>();
        transparentParams.put(
                StringDecoder.decode(""),
                getThridPartAdSdkVn());
        transparentParams.put(
                StringDecoder.decode(""),
                getThridPartAdSdkVc());
        transparentParams.put(StringDecoder.decode(""), mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            transparentParams.put(StringDecoder.decode(""), curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            transparentParams.put(StringDecoder.decode(""), thirdEcpm);
        }

        transparentParams.put(StringDecoder.decode(""), mSessionId);
        transparentParams.put(StringDecoder.decode(""),
                mStatisticsAdBean.getAdPositionType());

        AdSourceType adSourceType = getAdSourceTypeSafe();
        if (adSourceType != null) {
            transparentParams.put(StringDecoder.decode(""), adSourceType.getType());
        }
        return transparentParams;
    }

    public int getWeightL() {
        return weightL;
    }

    /**
     * True once the init callback of a load() has run.
     */
    protected boolean hasCallLoad() {
        return tryLoadCount > 0;
    }

    /**
     * True only when every bit of the mask is set in loadingStatus.
     */
    protected boolean hasLoadMode(int mode) {
        return (loadingStatus & mode) == mode;
    }

    public boolean isAdCodeSharePoolCache() {
        return hasMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public boolean isBiddingMode() {
        return this.property == PROPERTY_IS_BIDDING_MODE;
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(BIDDING_STATUS_LOSS);
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
    }

    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(BIDDING_STATUS_SUCCESS);
    }

    public boolean isBottomAdPoolCache() {
        return hasMode(MODE_BOTTOM_AD_POOL_CACHE);
    }

    public boolean isCache() {
        return hasMode(MODE_CACHE);
    }

    boolean isChannelTimeout() {
        return channelState != null && channelState.timedOut;
    }

    public boolean isCurrentLoadHighestEcpm() {
        return isBiddingWin;
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isHighEcpmPoolCache() {
        return hasMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public boolean isMultilevelMode() {
        return this.property == PROPERTY_IS_MULTILEVEL_MODE;
    }

    /**
     * True for a plain cached loader and for all three pool kinds.
     */
    protected boolean isOneOfCacheAd() {
        return isCache() || isHighEcpmPoolCache() || isAdCodeSharePoolCache() || isBottomAdPoolCache();
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public boolean isShow() {
        return false;
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    protected boolean isSupportC2s() {
        return false;
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    /**
     * The same as isSupportCache. Subclasses that turn off caching also turn off preloading.
     */
    public boolean isSupportPreLoad() {
        if (!isSupportCache()) {
            return false;
        }
        return true;
    }

    public boolean isVADPosIdRequest() {
        return hasMode(MODE_VAD_POS_ID_REQUEST);
    }

    /**
     * Only these two source types trigger the video statistics in the proxy, except
     * onSkippedVideo, which reports without this check.
     */
    protected boolean isVideo() {
        return getAdSourceType() == AdSourceType.REWARD_VIDEO
                || getAdSourceType() == AdSourceType.FULL_VIDEO;
    }

    /**
     * Starts one load attempt. A cached loader never requests again, and a loader that already
     * tried once moves on: both call loadNext and record a failure. Otherwise the timeout is
     * posted before anything else, the frequency limit is checked, and the source is initialised
     * before the subclass's loadAfterInit runs.
     */
    public void load() {
        String loadMessage = toString() + StringDecoder.decode("")
                + productADId + StringDecoder.decode("")
                + sceneAdId + StringDecoder.decode("")
                + positionId;
        if (isCache()) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        } else {
            if (tryLoadCount >= ERROR_THRESHOLD) {
                loadNext();
                loadFailStat(StringDecoder.decode(""));
            } else {
                // The timeout reports, calls loadNext and records the failure before setting
                // isTimeOut. loadNext and loadFailStat both return early once isTimeOut is true,
                // so reversing the order would leave the group waiting and the failure unreported.
                timeOutHandler.postDelayed(() -> {
                    int code = isBiddingMode() && isBiddingModeS2s() ?
                            GDT_S2S_GET_SERVER_TIMEOUT : FAILED_AD_SOURCE_LOADING_TIMEOUT;
                    String msg = StringDecoder.decode(isBiddingMode() && isBiddingModeS2s() ?
                            "" : "");
                    FrequencyReporter.report(sessionId, positionId, source.getSourceType(), code, msg);
                    loadNext();
                    loadFailStat(code + StringDecoder.decode("") + msg);
                    isTimeOut = true;

                    String message = StringDecoder.decode("") + positionId + StringDecoder.decode("")
                            + ecpmIndex + StringDecoder.decode("");
                }, bestWaiting);

                String waitMessage = StringDecoder.decode("")
                        + positionId
                        + StringDecoder.decode("") + ecpmIndex
                        + StringDecoder.decode("") + bestWaiting + StringDecoder.decode("");

                mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
                // A non-zero result means the request is blocked by frequency or limit rules.
                // loadNext also clears the timeout that was just posted.
                int result = FrequencyReporter.checkRequest(positionId, source.getSourceType(), mStatisticsAdBean.getCrowdId(),
                        property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE,
                        mStatisticsAdBean.getAdEcpm() == 0.0);
                if (result != 0) {
                    mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    AdStatsReporter2.reportAdRequestResult(mStatisticsAdBean, result);
                    loadNext();
                    return;
                }
                // The callback's success flag is not read here. tryLoadCount is raised after
                // loadAfterInit, so hasCallLoad turns true only once the request has been issued.
                checkAndInit((success, message) -> {
                    loadAfterInit();
                    FrequencyReporter.reportStart(sessionId, positionId, source.getSourceType());
                    if (source != null) {
                        StatisticsManager.getInstance(application)
                                .reportAdOperate(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request,
                                        source.getSourceType(), mEcpmPrice, null
                                );
                    }
                    tryLoadCount++;
                });
            }
        }
    }

    /**
     * Records a load failure once per loader and never after a timeout. The flag is set before the
     * source null check, so a later call will not report even if this one returned early. The
     * message is split into a code and text, the real worker statistics are filled, the end times
     * are stamped, and the result goes to the group's strategy result or directly to
     * AdStatsReporter2 and FrequencyReporter.
     */
    protected void loadFailStat(String msg) {
        String message = getSource().getSourceType() + StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + msg;
        if (isTimeOut || hasCallLoadFailStat) {
            return;
        }

        hasCallLoadFailStat = true;

        if (getSource() == null) {
            return;
        }

        Pair<Integer, String> codeMsg = getCodeMsgFromMessage(msg);
        int errorCode = codeMsg.first;
        String errorMsg = codeMsg.second;
        fillRealStatistics();

        long end = SystemClock.uptimeMillis();
        mStatisticsAdBean.setFinishRequestTime(end);
        // The S2S price time keeps an earlier value. It is only filled with the failure time when
        // it was never set, that is when it is 0 or less.
        if (isBiddingMode() && isBiddingModeS2s() && mStatisticsAdBean.getS2sRequestPriceTime() <= 0) {
            mStatisticsAdBean.setS2sRequestPriceTime(end);
        }
        mStatisticsAdBean.setS2sRequestMaterialTime(end);
        fixBidAutoStatistics(false);
        if (parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getStrategyResult() != null) {
            // The last argument tells the strategy result whether this loader has no priority
            // (priorityS == 0).
            parentAdLoaderStratifyGroup.getStrategyResult()
                    .handleLoader(this, false, priorityS == 0);
            parentAdLoaderStratifyGroup.getStrategyResult().addLoad(mStatisticsAdBean, errorCode, errorMsg);
        } else {
            AdStatsReporter2.reportSourceRequest(mStatisticsAdBean, errorCode, errorMsg);
        }

        FrequencyReporter.report(sessionId, positionId, getSource().getSourceType(), errorCode, errorMsg);
    }

    /**
     * Joins code and text with the separator that getCodeMsgFromMessage splits on.
     */
    protected void loadFailStat(int code, String subMsg) {
        loadFailStat(code + StringDecoder.decode("") + subMsg);
    }

    /**
     * Tells the parent group that this loader is done without an ad. It runs at most once and
     * never after the timeout, whose runnable calls it before setting isTimeOut. S2S bidding
     * loaders are marked as loaded with no ad, and the timeout is cleared so it cannot fire
     * afterwards.
     */
    protected void loadNext() {
        if (isTimeOut) {
            return;
        }

        if (hadCallLoadNext) {
            return;
        }
        hadCallLoadNext = true;
        mHasLoadResult = true;
        if (isBiddingMode() && isBiddingModeS2s()) {
            addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
            biddingS2sHadLoadGetNoAD = true;
            biddingS2sHadLoadGetNoAD();
        }
        resetLoadAdTimeOutHandler();
        if (parentAdLoaderStratifyGroup != null) {
            StringDecoder.decode("");
            parentAdLoaderStratifyGroup.postLoaderFailed(this);
        }
    }

    /**
     * Subclasses start the SDK request here. load() calls it only after the source is initialised.
     */
    protected abstract void loadAfterInit();

    protected String makeRewardCallbackExtraData() {
        return makeRewardCallbackExtraData(false);
    }

    /**
     * Builds the extra data sent with reward callbacks. A creator configured in the scene params
     * is used first, and its result is returned when it is not empty. Otherwise a JSON object with
     * device ids, eCPM, position and session ids, and the user id is built. If building fails, an
     * empty string is returned.
     */
    protected String makeRewardCallbackExtraData(boolean rewardHandle) {

        ProgressWebChromeClient paramCreator = AdCoreManager.getSceneParams().getExtraRewardParamCreator();
        if (paramCreator != null) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(""), source.getSourceType());
            map.put(StringDecoder.decode(""), sceneAdId);
            map.put(StringDecoder.decode(""), positionId);
            map.put(StringDecoder.decode(""), String.valueOf(getEcpm()));
            map.put(StringDecoder.decode(""), mSessionId);
            String custom = paramCreator.create(map);
            if (!TextUtils.isEmpty(custom)) {
                StringDecoder.decode("");
                String customMessage = StringDecoder.decode("") + custom;
                return custom;
            }
        }

        JSONObject json = null;
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), Machine.getAndroidId(application));
            object.put(StringDecoder.decode(""), AdCoreManager.getMdidInfo().getCdid());
            object.put(StringDecoder.decode(""), getEcpm());
            object.put(StringDecoder.decode(""), positionId);
            object.put(StringDecoder.decode(""), positionType);
            object.put(StringDecoder.decode(""), mSessionId);
            object.put(StringDecoder.decode(""), mStatisticsAdBean.getSessionId());
            object.put(StringDecoder.decode(""), makeRewardCallbackUserid());
            json = object;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return json != null ? json.toString() : "";
    }

    /**
     * Formats the product id and Android id with the decoded pattern.
     */
    protected String makeRewardCallbackUserid() {
        String userId = String.format(StringDecoder.decode(""), AdCoreManager.getPrdid(),
                Machine.getAndroidId(application));
        return userId;
    }

    public void markParentHasProcess() {
        this.parentHasProcess = true;
    }

    /**
     * Makes isCurrentLoadHighestEcpm return true. It is never reset in this class.
     */
    public void markPriceHighest() {
        isBiddingWin = true;
        String message = StringDecoder.decode("") + getPositionId() + StringDecoder.decode("")
                + getEcpmByProperty();
    }

    /**
     * Hook called by the proxy's onAdFailed after the timeout is cleared. The base version only
     * builds a log message.
     */
    protected void onLoadAdFailed(final String extra) {
        String message = AdLoader.class.getSimpleName() + StringDecoder.decode("")
                + productADId + StringDecoder.decode("")
                + sceneAdId + StringDecoder.decode("")
                + positionId + StringDecoder.decode("")
                + extra;
    }

    /**
     * Unlike the load timeout, this does not set isTimeOut, so a late onAdLoaded is still
     * processed.
     */
    void onChannelTimeout() {
        channelState.timedOut = true;
        mHasLoadResult = true;
    }

    protected void removeLoadMode(int mode) {
        loadingStatus = loadingStatus & ~mode;
    }

    /**
     * Builds the interaction view from the native ad and shows it in a dialog. Without an
     * Activity, the view is still created and initialised but no dialog is shown. The listener
     * closes the dialog before forwarding onAdClosed.
     */
    protected void renderNativeInteraction(@Nullable final Activity activity) {
        NativeInteractionView2 interactionView = new NativeInteractionView2(
                application,
                adStyle,
                params,
                nativeAdData,
                new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                            mNativeInteractionDialog.dismiss();
                        }
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }
        ) {
            // Routes interaction renders through the loader's wrapperRender hook, so subclasses
            // can wrap both native and interaction renders in one place.
            @Override
            protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
                IInteractionAdRender wrapperRegister = AdLoader.this.wrapperRender(render);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return wrapperRegister;
            }
        };

        interactionView.setErrorClickRate(errorClickRate);
        interactionView.setTotalCountdownTime(maxCountDownTime);
        interactionView.initView();
        if (activity != null) {
            this.mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }
    }

    protected void renderNativeView() {
        renderNativeView(null);
    }

    /**
     * Renders the native ad into the caller's banner container and returns the render. It returns
     * null when there are no params or no container. A custom render factory in params is tried
     * first and NativeAdLayFactory is the fallback. Without an Activity, the application context
     * is used.
     */
    protected INativeAdRender renderNativeView(@Nullable Activity activity) {
        ContextWrapper wrapper = activity;
        if (params == null) {
            return null;
        }

        if (activity == null) {
            wrapper = application;
        }

        ViewGroup bannerContainer = params.getBannerContainer();

        if (bannerContainer == null) {
            return null;
        }

        INativeAdRender adRender = null;
        if (params.getCusStyleRenderFactory() != null) {
            adRender = params.getCusStyleRenderFactory().getNativeAdRender(adStyle, wrapper, bannerContainer,
                    nativeAdData
            );
        }

        if (adRender == null) {
            adRender = NativeAdLayFactory.getNativeAdRender(adStyle, wrapper, bannerContainer, nativeAdData
            );
        }

        if (adRender instanceof BaseNativeAdRender) {
            BaseNativeAdRender baseNativeAdRender = (BaseNativeAdRender) adRender;
            baseNativeAdRender.setAdStyle(adStyle);
            baseNativeAdRender.setShakeEnable(enableShakeViewNRender);
        }

        INativeAdRender renderExtra = wrapperRender(adRender);
        renderExtra.setEnableDownloadGuide(false); //自渲染样式中，不展示下载开关
        renderExtra.setWrapHeight(isWrapHeight());
        renderExtra.setDisplayMarquee(params.isDisPlayMarquee());

        int designWidth = bannerContainer.getWidth();

        ViewGroup adContainer = renderExtra.getAdContainer();
        ViewGroup designContainer = renderExtra.getBannerContainer();
        // A container that has not been laid out has width 0. Bounds are only forced once a real
        // width is known.
        if (designWidth > 0) {
            adContainer.setLeft(0);
            adContainer.setRight(designWidth);
            designContainer.setLeft(0);
            designContainer.setRight(designWidth);
        }

        // The view is removed from any old parent first, because ViewGroup.addView throws when the
        // child already has a parent, as happens when a render is reused.
        if (adContainer.getParent() != null) {
            String parentMessage = adContainer + StringDecoder.decode("");
            if (adContainer.getParent() instanceof ViewGroup) {
                String removeMessage = adContainer + StringDecoder.decode("");
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
        }

        bannerContainer.addView(adContainer);

        if (renderExtra instanceof BaseNativeAdRender) {
            StringDecoder.decode("");
            ((BaseNativeAdRender) renderExtra).setExtraInfos(getExtraInfos());
        }
        renderExtra.setNativeDate(nativeAdData);

        renderExtra.setDisplayMarquee(params.isDisPlayMarquee());
        renderExtra.getAdContainer().setClickable(true);

        // When the ad container is taken out of the banner container, the native ad's view
        // registration is undone.
        ViewRemovalController.register(bannerContainer, adContainer, () -> {
            nativeAdData.unRegisterView();
        });
        return renderExtra;
    }

    /**
     * A null token removes every pending runnable, so it cancels both the load() timeout and the
     * startCountTime timeout.
     */
    protected void resetLoadAdTimeOutHandler() {
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The three pool setters each clear the other two pool bits, so at most one pool mode is set
     * at a time.
     */
    public void setAdCodeSharePoolCache() {
        removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        removeMode(MODE_BOTTOM_AD_POOL_CACHE);
        addMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void setBottomAdPoolCache() {
        removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        addMode(MODE_BOTTOM_AD_POOL_CACHE);
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * A null price clears curADSourceEcpmPrice, so getEcpm falls back to the configured value. The
     * statistics bean keeps the last non-null price.
     */
    protected void setCurADSourceEcpmPrice(Double rawEcpm) {
        curADSourceEcpmPrice = rawEcpm;
        if (mStatisticsAdBean != null && rawEcpm != null) {
            mStatisticsAdBean.setAdEcpm(rawEcpm);
            mStatisticsAdBean.setAdEcpmReveal(rawEcpm);
        }
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    public void setHighEcpmPoolCache() {
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        removeMode(MODE_BOTTOM_AD_POOL_CACHE);
        addMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    /**
     * Copies the limit and prediction settings of the position config into the statistics.
     * positionConfigBean must not be null.
     */
    public void setLimitConfig(PositionConfigBean positionConfigBean) {
        AdStatsReporter2.applyPositionConfig(mStatisticsAdBean, positionConfigBean);
        mStatisticsAdBean.setUseLocalStg(positionConfigBean.isConfigFromCache());
        mStatisticsAdBean.setPredict(positionConfigBean.isAlgStrategy());
        mStatisticsAdBean.setPredictEcpm(positionConfigBean.getPredictEcpmMap());
        mStatisticsAdBean.setPredictId(positionConfigBean.getPredictId());
        mStatisticsAdBean.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /**
     * parent must not be null, since its positionId builds the log tag that show() passes to
     * CacheStrategyFactory.
     */
    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup2 parentAdLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = parentAdLoaderStratifyGroup;
        AD_LOG_TAG = parentAdLoaderStratifyGroup.positionId + StringDecoder.decode("") + source.getSourceType();
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setRequestConfigTimeCost(long costTime) {
        this.mRequestConfigTimeCost = costTime;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.mSceneAdRequest = sceneAdRequest;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.mStatisticsAdBean = statisticsAdBean;
    }

    /**
     * worker must not be null. The strategy type comes from the first check that matches, in this
     * order: pending error, cache only, bidding, expired, flag 512, then the default.
     */
    public void setTargetWorker(AdWorker worker, String logTag) {
        mTargetWorker = worker;

        if (mTargetWorker.hasPendingError()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isCacheOnly()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isBiddingStg()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isExpired()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.hasFlag512()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        }

        mStatisticsAdBean.setTargetAdWorkerHashCode(mTargetWorker.hashCode());
        mStatisticsAdBean.setLoadMode(mTargetWorker.getLoadMode());
        mStatisticsAdBean.setSourceRequestUpload(mTargetWorker.hasLoader(logTag));
        mStatisticsAdBean.setCachePrice(mTargetWorker.getEcpm());
    }

    public void setVADPosIdRequest() {
        addMode(MODE_VAD_POS_ID_REQUEST);
    }

    /**
     * -1 keeps the configured adStyle.
     */
    public void show(Activity activity) {
        show(activity, -1);
    }

    /**
     * Shows a loaded ad once. The first call for a loaded ad runs the cache strategy, stamps the
     * before-show time, runs preDoShow, doShow and postDoShow, notifies BidRecordManager and
     * refills caches. A repeat call, or a call for an ad that never loaded, is passed to the
     * parent group's showAd for a cached loader, and otherwise fails with FAILED_AD_HAS_SHOW. A
     * style given for this call replaces adStyle only for this call and is restored at the end.
     */
    public void show(Activity activity, int specifyAdStyle) {
        mSpecifyAdStyle = specifyAdStyle;

        fillRealStatistics();

        final int saveAdStyle = adStyle;
        if (mSpecifyAdStyle >= 0) {
            adStyle = mSpecifyAdStyle;
        }

        if (loadSucceed) {
            if (hasTransferShow) {
                final String message = toString()
                        + StringDecoder.decode("")
                        + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                        + positionId;

                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    parentAdLoaderStratifyGroup.showAd(activity, mSpecifyAdStyle);
                } else {
                    ErrorInfo info = new ErrorInfo();
                    info.setCode(FAILED_AD_HAS_SHOW);
                    info.setMessage(StringDecoder.decode(""));
                    onAdShowFailed(info);
                }
            } else {

                // Set before doShow, so a show() that reenters from inside the SDK is delegated or
                // rejected instead of showing the ad twice.
                hasTransferShow = true;
                String logInfo;
                String currentAdSourceID = null;
                if (mTargetWorker != null) {
                    currentAdSourceID = mTargetWorker.getBidSourceId();
                    CacheStrategyFactory.create(AdLoader.this,
                            mTargetWorker,
                            AD_LOG_TAG).handle(mStatisticsAdBean, AdLoader.this);

                    logInfo = StringDecoder.decode("") + getSceneAdId() + StringDecoder.decode("")
                            + getPositionId() + StringDecoder.decode("");
                    final String message = toString() + StringDecoder.decode("")
                            + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                            + positionId;

                    if (parentAdLoaderStratifyGroup != null) {
                        logInfo = parentAdLoaderStratifyGroup.logTag + StringDecoder.decode("") + positionId;
                    } else {
                        logInfo = StringDecoder.decode("") + positionId;
                    }
                }

                AdWorker worker = null;
                if (getShowCacheAdWorker() != null) {
                    worker = getShowCacheAdWorker();

                } else if (getTargetWorker() != null) {
                    worker = getTargetWorker();
                }

                // Needs showCacheAdWorker or mTargetWorker to be set, since worker is dereferenced
                // here without a check.
                mStatisticsAdBean.setBeforeShowTime(worker.getStatLong(worker.getCurrentLoader().getPositionId2()));

                preDoShow(activity);
                doShow(activity);

                BidRecordManager.getInstance().notifyShowed(sessionId, mSessionId, positionType);

                if (params != null) {
                    postDoShow(params.getBannerContainer(), positionType,
                            new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED, AdSourceType.STREAM});
                }

                // Runs after the show so that the pool or worker that served the ad is refilled.
                checkPushCache(currentAdSourceID);
            }
        } else {
            final String message = toString()
                    + StringDecoder.decode("")
                    + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                    + positionId;

            if (isCache() && parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.showAd(activity, mSpecifyAdStyle);
            } else {
                ErrorInfo info = new ErrorInfo();
                info.setCode(FAILED_AD_HAS_SHOW);
                info.setMessage(StringDecoder.decode(""));
                onAdShowFailed(info);
            }
        }
        adStyle = saveAdStyle;
    }

    /**
     * Records a show failure once and never after a timeout. Like loadFailStat, the flag is set
     * before the null checks. The failure is reported together with the stats bean of the serving
     * worker: the cache worker first, then the target worker.
     */
    protected void showFailStat(@Nullable String msg) {
        if (isTimeOut || hadShowFailStat) {
            return;
        }
        hadShowFailStat = true;

        if (mTargetWorker == null) {
            return;
        }

        if (getSource() == null) {
            return;
        }

        Pair<Integer, String> codeMsg = getCodeMsgFromMessage(msg);
        int errorCode = codeMsg.first;
        String errorMsg = codeMsg.second;
        fillRealStatistics();

        String impressionType = StringDecoder.decode(mTargetWorker.isInitialized() ? "" : "");
        int impressionOrder = getImpressionOrder();
        mStatisticsAdBean.setImpressionType(impressionType);
        mStatisticsAdBean.setImpressionOrder(impressionOrder);

        mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());

        AdWorker currentWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
        AdStatsReporter2.reportAdShowDetail(
                mStatisticsAdBean, currentWorker.getStatsBean(), errorCode, errorMsg);
    }

    /**
     * Restarts the load timeout from now. It clears any pending timeout first, so only one is ever
     * queued. As in load(), loadNext runs before isTimeOut is set so that it is not skipped.
     */
    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(() -> {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            isTimeOut = true;
        }, bestWaiting);
    }

    /**
     * Decrements the count and clamps it at 0, so extra calls cannot make it negative.
     */
    void subCacheQuoteCount() {
        cacheQuoteCount--;
        if (cacheQuoteCount < 0) {
            cacheQuoteCount = 0;
        }
    }

    /**
     * Only client-side bidding loaders (bidding mode and not S2S) report bid results. The win
     * price is the winner's eCPM times 100, truncated to an int. For example, 12.345 gives 1234.
     */
    protected void trackC2SBidResult(boolean statusSuccess, @Nullable AdLoader winLoader) {
        if (!isBiddingMode() || isBiddingModeS2s()) {
            return;
        }
        int winPrice = 0;
        if (winLoader != null) {
            winPrice = (int) (winLoader.getEcpm() * 100);
        }
        AdStatsReporter2.reportAdSession(mStatisticsAdBean, statusSuccess, winPrice);
    }

    /**
     * Turns this loaded loader into a cache entry. It drops context, the caller's listener, the
     * parent group and params, so the cached loader keeps no reference to the request that loaded
     * it. The strategy type is then rewritten from the target worker using the same order of
     * checks as setTargetWorker, with isInitialized in place of its default.
     */
    public AdLoader toCache() {
        context = null;

        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }

        if (adListener instanceof AdListenerProxy) {
            ((AdListenerProxy) adListener).wrappedListener = null;
        }
        adListener = null;

        parentAdLoaderStratifyGroup = null;
        params = null;

        setIsCache();
        getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        if (mTargetWorker != null) {
            if (mTargetWorker.hasPendingError()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isCacheOnly()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isBiddingStg()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isExpired()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.hasFlag512()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isInitialized()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            }
        }
        return this;
    }

    /**
     * Rebinds a cached or VAD-position loader to a new request. The request session id is always
     * recorded. Other loaders are returned unchanged. A new proxy wraps adListener2 and is
     * attached to the native ad so its callbacks reach the new caller, and worker becomes the show
     * cache worker.
     */
    public AdLoader toEntity(Context context, AdWorker worker,
            AdWorkerParams params,
            String reqSessionId,
            IAdListener2 adListener2) {
        String message = StringDecoder.decode("")
                + reqSessionId + StringDecoder.decode("") + sessionId;
        mStatisticsAdBean.setReqSessionId(reqSessionId);
        if (!isCache() && !isVADPosIdRequest()) { // 非缓存, 或者非 vadPosid 不进行处理
            return this;
        }
        this.context = context;
        adListener = new AdListenerProxy(adListener2);
        if (nativeAdData != null) {
            nativeAdData.setAdListener((AdListenerProxy) adListener);
        }

        this.params = params;
        showCacheAdWorker = worker;
        if (isHighEcpmPoolCache() && showCacheAdWorker != null) {
            mStatisticsAdBean.setAdpoolAdposId(worker.getPositionId());
        }

        return this;
    }

    /**
     * Identity hook. Subclasses may wrap the native render before renderNativeView configures it.
     */
    protected INativeAdRender wrapperRender(INativeAdRender adRender) {
        return adRender;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender adRender) {
        return adRender;
    }

    /**
     * Sends the click to three reports: the scene request report, the detailed click report (only
     * with a target worker, after refreshing the unit request counts for sessionId) and the
     * ad_click operate report. Exceptions are printed, not thrown, so the proxy's click handling
     * goes on.
     */
    protected void doAdClickStatistics(SceneAdRequest adRequest, String repId, String sourceType) {
        if (getSource() != null) {
            try {

                StatisticsManager.getInstance(application).reportAdRequest(
                        adRequest, sourceType, repId,
                        adStyle,
                        getExtraStatistics(), getTransparentStatistics());
                if (mTargetWorker != null) {
                    StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                    statisticsAdBean.setUnitRequestNum(mTargetWorker.getStatValue(sessionId));
                    statisticsAdBean.setUnitRequestType(mTargetWorker.getStatisticsInfo(sessionId));

                    AdStatsReporter2.reportAdClick(mStatisticsAdBean);
                }

                StatisticsManager.getInstance(application).reportAdOperate(mCsjCallbackId, positionId,
                        UROIAdEnum.Operate.ad_click, getSource().getSourceType(), mEcpmPrice,
                        nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the show to the scene result report, the detailed show report with code 200 (only with
     * a target worker, using the cache worker's stats first) and the ad_show operate report.
     * Exceptions are printed, not thrown.
     */
    protected void doAdShowStatistics(SceneAdRequest adRequest,
            String repId, String sourceType) {
        if (getSource() != null) {
            try {
                StatisticsManager.getInstance(application).reportAdResult(
                        adRequest, sourceType, repId, adStyle,
                        getExtraStatistics(), getTransparentStatistics());

                if (mTargetWorker != null) {
                    String impressionType = StringDecoder.decode(mTargetWorker.isInitialized() ? "" : "");
                    int impressionOrder = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(impressionType);
                    mStatisticsAdBean.setImpressionOrder(impressionOrder);

                    AdWorker currentWorker = getShowCacheAdWorker() != null ?
                            getShowCacheAdWorker() : mTargetWorker;
                    AdStatsReporter2.reportAdShowDetail(mStatisticsAdBean,
                            currentWorker.getStatsBean(), 200, "");
                }

                StatisticsManager.getInstance(application).reportAdOperate(mCsjCallbackId, positionId,
                        UROIAdEnum.Operate.ad_show, getSource().getSourceType(), mEcpmPrice,
                        nativeAdData != null ? nativeAdData.getTitle() : null);

                if (AdCoreManager.isLoginHolderEnabled()) {
                    AdCoreManager.getLoginHolder();
                    StatisticsManager.getInstance(application);
                    // raises a NullPointerException that the catch below logs
                    throw null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected boolean isWrapHeight() {
        return false;
    }

    /**
     * Sits between the SDK and the caller's listener. Each callback first updates this loader's
     * state and statistics, then forwards to wrappedListener when it is still set. destroy,
     * disconnect and toCache null wrappedListener, so statistics keep working after the caller is
     * gone.
     */
    private class AdListenerProxy implements IAdListenerProxy {

        IAdListener wrappedListener;

        AdListenerProxy(IAdListener listener) {
            this.wrappedListener = listener;
        }

        @Override
        public IAdListener getSourceListener() {
            IAdListener target = wrappedListener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return target;
        }

        /**
         * The caller is notified first. Then the launch time is saved, the ad app is marked
         * installed when its package is present on the device, the click is reported and an app
         * record is tracked.
         */
        @Override
        public void onAdClicked() {

            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onAdClicked();
            }

            InstallTimeUtils.saveLastLaunchTime(AdCoreManager.getAppContext());

            String adAppPackageName = mStatisticsAdBean.getAdAppPackageName();
            if (!TextUtils.isEmpty(adAppPackageName)) {
                boolean adAppInstalled = AppUtils.isAppInstalled(adAppPackageName);
                if (adAppInstalled) {
                    mStatisticsAdBean.setInstall(true);
                }
            }
            doAdClickStatistics(mSceneAdRequest);

            AdAppRecord adAppRecord = AdAppRecord.create(mStatisticsAdBean);
            AdEventTracker.getInstance().trackEvent(adAppRecord);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Marks the loader closed, reports the close with the current unit request counts,
         * forwards the event and removes the observer.
         */
        @Override
        public void onAdClosed() {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            mIsClose = true;
            if (mTargetWorker != null) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getStatValue(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getStatisticsInfo(sessionId));

                AdStatsReporter2.reportAdClose(mStatisticsAdBean);
            }

            if (wrappedListener != null) {
                wrappedListener.onAdClosed();
            }
            removeObserver();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * The extra reward is forwarded only to IAdListener2 listeners, since plain IAdListener
         * has no such callback.
         */
        @Override
        public void onAdExtraReward(PlaceholderBean placeholder) {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (mTargetWorker != null) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getStatValue(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getStatisticsInfo(sessionId));

                AdStatsReporter2.reportAdReward(mStatisticsAdBean);
            }

            if (wrappedListener != null && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onAdExtraReward(placeholder);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Failures that arrive after the timeout are dropped, because the timeout has already
         * moved the group on. Otherwise the timer is cleared, so it cannot report a second
         * failure.
         */
        @Override
        public void onAdFailed(String message) {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + message;
            if (AdLoader.this.isTimeOut) {
                for (int i = 0; i < 10; i++) {
                }
                return;
            }
            resetLoadAdTimeOutHandler();
            onLoadAdFailed(message);
            if (wrappedListener != null) {
                wrappedListener.onAdFailed(message);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Handles a successful SDK load unless the timeout already fired, in which case the late
         * result is dropped. The timer is cleared and the success flags are set first. The ad's
         * statistics and the auto-strategy win are recorded next, and the parent is told last, so
         * it sees loadSucceed and the final statistics.
         */
        @Override
        public void onAdLoaded() {
            if (LogUtils.isLogEnable()) {
                String loadedInfo = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                        + positionId + StringDecoder.decode("");
                String detailInfo = StringDecoder.decode("")
                        + mSessionId + StringDecoder.decode("") + getEcpm()
                        + StringDecoder.decode("") + positionType + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("")
                        + positionId + StringDecoder.decode("")
                        + source.getRealSourceType()
                        + StringDecoder.decode("")
                        + sessionId;
            }

            if (AdLoader.this.isTimeOut) {
                if (LogUtils.isLogEnable()) {
                    String timeoutInfo = StringDecoder.decode("")
                            + sceneAdId + StringDecoder.decode("")
                            + positionId + StringDecoder.decode("");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            FrequencyReporter.report(sessionId, positionId, getSource().getSourceType(), 200, "");

            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;

            loadSucceed = true;

            setAdvertisersEvent();

            mergeAdInfoStatistcs();

            long end = SystemClock.uptimeMillis();
            mStatisticsAdBean.setFinishRequestTime(end);
            mStatisticsAdBean.setS2sRequestMaterialTime(end);
            fixBidAutoStatistics(true);

            if (parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getStrategyResult() != null) {
                parentAdLoaderStratifyGroup.getStrategyResult()
                        .handleLoader(AdLoader.this, true, priorityS == 0);
            }

            doAdLoadStatistics();
            final String message = AdLoader.this.toString()
                    + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + adLoadedTakeTime;
            boolean writeLog = isWriteLog;

            // Sets the S2S loaded bit and clears the no-ad bit that loadNext may have set, so
            // getSucceedLoaderConsiderS2S accepts this loader.
            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            }

            if (parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.postLoaderResult(AdLoader.this);
            }
            for (int i = 0; i < 10; i++) {
            }
        }

        /**
         * Handles only the first show callback. The show is recorded in AdLoadCounter before the
         * daily and total counts are read, so both counts include this show. The statistics bean
         * is then stored under mSessionId in AdStatisticsCache, the caller is notified, and video
         * and show statistics are reported.
         */
        @Override
        public void onAdShowed() {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                    + SystemClock.uptimeMillis();
            if (mIsNotifyShowEvent) {
                // 展示事件只处理一次
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }

            mAdInfo.setSameResource(mStatisticsAdBean.getIsSameResource());
            AdLoadCounter.getInstance().recordLoad(AdLoader.this);
            mStatisticsAdBean.setTodayImpTimes(AdLoadCounter.getInstance().getTypeLoadCount(positionType));
            mStatisticsAdBean.setTotalImpTimes(AdLoadCounter.getInstance().getTypeFillCount(positionType));
            ImpressionLimitCache.recordShown(AdLoader.this);
            ShowRecorder.getInstance().recordShow(AdLoader.this);

            // The per-key show count is kept only when the owner turned it on with
            // setNeedRecordShowCount.
            if (needRecordShowCount) {
                AdLoadCounter.getInstance().recordSourceLoad(recordShowCountKey);
            } else {
                StringDecoder.decode("");
                String recordInfo = StringDecoder.decode("") + recordShowCountKey;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            //添加展示开始时间
            mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
            AdStatisticsCache.getInstance().putBean(mSessionId, mStatisticsAdBean);

            if (wrappedListener != null) {
                wrappedListener.onAdShowed();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }

            doAdShowStatistics(mSceneAdRequest);

            // Set only after all reporting, and checked at the top of onAdShowed.
            mIsNotifyShowEvent = true;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onRewardFinish() {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onRewardFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Reports the skip even for source types where isVideo is false.
         */
        @Override
        public void onSkippedVideo() {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onSkippedVideo();
            }
            doVideoAdStatistics(StringDecoder.decode(""));

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Reports the error and clears the stimulated flag. The error goes only to IAdListener2
         * listeners.
         */
        @Override
        public void onStimulateFail(ErrorInfo message) {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                    + (message != null ? message.toString() : StringDecoder.decode(""));
            AdStatsReporter2.reportAdError(mStatisticsAdBean, message);

            mAdInfo.setStimulated(false);
            if (wrappedListener != null && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onStimulateFail(message);
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * Sets the stimulated flag, reports the reward with the current unit request counts, then
         * forwards.
         */
        @Override
        public void onStimulateSuccess() {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            mAdInfo.setStimulated(true);

            if (mTargetWorker != null) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getStatValue(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getStatisticsInfo(sessionId));

                AdStatsReporter2.reportRewardAd(mStatisticsAdBean);
            }

            if (wrappedListener != null) {
                wrappedListener.onStimulateSuccess();
            }
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void onVideoFinish() {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onVideoFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void onAdShowFailed() {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (wrappedListener != null) {
                wrappedListener.onAdShowFailed();
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * info must not be null, since its toString is called for the log text. It is forwarded
         * only to IAdListener2 listeners.
         */
        @Override
        public void onAdShowFailed(ErrorInfo info) {
            String logInfo = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                    + info.toString();
            if (wrappedListener != null && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onAdShowFailed(info);
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }
}
