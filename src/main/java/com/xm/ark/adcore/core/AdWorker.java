/*
 * Runs one ad position through a load cycle. The constructor resolves the position id through
 * AdConfigManager and wraps the caller's listener in a CompositeAdListener. Mode methods such as
 * loadPushCacheSafe, reset, initCache or setBidResult clear the flags bitmask, set their bits and
 * call requestAd, which checks SDK state, cancellation, global config and the closed-position
 * list. It then reuses a pooled AdLoader, routes through AdRouteManager, replays a stored result,
 * or asks PositionConfigController for the position config, whose ConfigResultListener builds and
 * starts a stratified loader chain. Per-key AdStatisticsRecord objects carry timings and counters
 * between these steps, and requestAd(String) reports them once and saves the cache.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ToastUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.cache.LoaderPriorityComparator;
import com.xm.ark.adcore.ad.controller.AdRequestFactory;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.loader.AdLoadConfig;
import com.xm.ark.adcore.ad.loader.AdLoadDispatcher2;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup2;
import com.xm.ark.adcore.ad.loader.AdPositionLoader;
import com.xm.ark.adcore.ad.loader.LoaderRegistry;
import com.xm.ark.adcore.ad.loader.ParallelAdLoader;
import com.xm.ark.adcore.ad.loader.WaterfallAdLoaderGroup;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdSessionInfo;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdRecordInfo;
import com.xm.ark.adcore.core.bean.BottomAdPoolItemHolder;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter2;

/**
 * 广告操作类
 */
public class AdWorker {
    @Deprecated
    public static final String LEGACY_CONSTANT = StringDecoder.decode("");


    //****************广告相关****************
    protected String positionId;

    /**
     * Position id fixed in the constructor. It is the id that AdConfigManager maps the request's
     * product id to when that product id is configured, and otherwise the product id itself. It
     * keys the position config lookup, the closed-position check, the fallback source key and the
     * validity flag of new statistics records.
     */
    private final String positionId2;

    /**
     * Set to the request's product id only when AdConfigManager knows it, otherwise null. A null
     * or empty value skips the AdRouteManager routing in ConfigResultListener.onSuccess, and the
     * value is also the ad position id written into config-failure statistics.
     */
    private final String adScene;

    /**
     * Copied from the position config on each config pass. getFailCountText turns it into the
     * string key used for two of the cache pools, and cache-only or bidding runs also use that
     * string as positionId.
     */
    private int adPositionType;

    private String adPositionTypeName;


    /**
     * Head group of the stratified loader chain. reportCacheStatus, allLoadersReady and
     * countLoaderChain walk it through getNextGroup, getLoader asks it for the best loader, and
     * loadAd destroys the previous chain before replacing it.
     */
    private AdLoaderStratifyGroup2 currentLoader;

    /**
     * Composite built once in setupListener around the caller's listener. Every success and
     * failure path reports through it, and cancel detaches its delegate so later callbacks no
     * longer reach the caller.
     */
    private CompositeAdListener adListener;

    /**
     * Extra listeners handed to the composite together with the primary one. The list is
     * copy-on-write, so addListener can run while callbacks iterate over it.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();


    //****************状态相关****************
    private final AtomicBoolean cancelled = new AtomicBoolean();
       // 是否被标记成取消
    private final AtomicBoolean inProgress;
                            // 是否正在进行中
    private boolean initialized;
                                       // 是否已初始化
    private boolean destroyed;

    /**
     * Set to true when the ad is closed, and set to false by loadAd and by onSuccess through
     * setLoadingState. loadAd shows its debug toast only while this is false, and
     * ManagerEventHandler.isCacheHit returns it.
     */
    private boolean logEnabled;

    /**
     * Bound to the main looper. It carries the chain timeout posted at the end of onSuccess; each
     * new timeout first removes all pending callbacks, so at most one timer is armed at a time.
     */
    private final Handler handler;

    /**
     * Bitmask of the current load mode. Mode methods clear it and set their bits before calling
     * requestAd. For example, loadPushCacheSafe leaves 2|128 = 130, which getLoadMode reports as
     * "10000010". Flag 4 marks a stored bid result, 8 an attached loader, 64 a high-eCPM window
     * and 1024 a stored bottom-pool item.
     */
    private int flags = 0;
                                             // 标志位
    volatile boolean adFailed;

    /**
     * Request time passed to setHighEcpmWindow. deliverResult stamps it on the new session record
     * in place of the current uptime, so the config-failure statistics measure from that earlier
     * moment.
     */
    private long requestTime;
                                          // 请求时间
    private long requestStartTime;

    /**
     * Time passed to setHighEcpmWindow. getFinishRequestTime returns it, and cache-only runs use
     * it as the finish time in strategy statistics instead of the current uptime.
     */
    private long createTime;


    /**
     * Virtual position id taken from the position config. getSourceKey prefers it over positionId2
     * whenever it is non-empty, and the flag-1 path in requestAd uses it as the AdRouteManager
     * routing key.
     */
    private String adRequestId;


    /**
     * Dispatcher built with positionId2. It keeps the timing and session statistics behind
     * getStatsBean, getStatLong, markTiming and the fallback and primary config hooks.
     */
    private final AdWorkerDispatcher helper;

    /**
     * Custom worker params. showAd replaces them only when a non-null value is passed, cancel
     * nulls them, and cloneWorker hands the same instance to the clone.
     */
    private AdWorkerParams params;


    private SceneAdRequest sceneRequest;

    /**
     * Nulled by cancel. cloneWorker then falls back to the application context, while other users
     * of it, such as the debug toast and PositionConfigController, receive whatever is current.
     */
    private Context context;


    //****************竞价相关****************
    private final Map<String, AdStatisticsRecord> statBeanCache = new ConcurrentHashMap<>();

    /**
     * Bid record stored together with flag 4 by setBidResult. The flag-4 branches of
     * requestAd(String) read its timestamp, description, title, price and name without a null
     * check, so they rely on setBidResult having run. getEcpm returns its price as the cache
     * price.
     */
    private AdRecordInfo bidResult;

    /**
     * Bottom-pool holder stored together with flag 1024 by setErrorInfo. dispatchResult replays
     * its item as a config success or failure, and fails the listener when the holder or its item
     * is missing.
     */
    private BottomAdPoolItemHolder adRequestInfo;

    /**
     * High-eCPM config item stored together with flag 64 by setHighEcpmWindow. deliverResult
     * replays it through ConfigResultListener, and getBidLimitEcpm reads its bid limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;



    //****************日志相关****************
    private StringBuilder logBuilder;

    /**
     * Starts as a decoded prefix followed by positionId2; setScene overwrites it and getLogTag
     * returns it.
     */
    private String logTag;


    /**
     * Created once by getCacheOperate. Its pool kind is chosen from the flags at the moment of
     * that first call and is kept even if later mode calls change the flags.
     */
    private ICacheOperate cacheOperate;

    /**
     * Loader handed to attachLoader. The flag-8 branches of requestAd and onSuccess start a
     * waterfall chain from it through configureLoader.
     */
    private AdLoader adLoader;

    @Deprecated
    public static final String LABEL_EMPTY = StringDecoder.decode("");


    @Deprecated
    public static final String LEGACY_LABEL = com.calvevan.app.StringDecoder.decode("");

    private boolean bid;


    /**
     * Delegates with null params and a null listener. setupListener still builds the composite, so
     * callbacks have a non-null target.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest) {
        this(context, sceneAdRequest, null, null);

    }



    /**
     * Starts loading from a loader taken out of a cache pool. It fills an AdLoadConfig from this
     * worker's state, wraps the loader in a waterfall group, records debug lines, applies the
     * fallback statistics and starts the group. requestAd and onSuccess call it after selectLoader
     * returns a non-null loader.
     */
    private void startLoad(PositionConfigBean positionConfigBean, AdLoader adLoader, String source) {
        final AdLoadConfig params = new AdLoadConfig();
        params.setWorker(this);
        //设置广告位id
        params.setPlacementId(positionId2);
        params.setListener(adListener);
        params.setContext(context);
        params.setParams(this.params);
        params.setExtra(positionConfigBean.getStgId());
        params.setStatus(positionConfigBean.getAdPositionType());
        params.setSource(source);
        // Maps the loader's priority to a binary level: 0 stays 0 and any other value, for example
        // 3 or -1, becomes 1.
        params.setPriority(adLoader.getPriorityS() == 0 ? 0 : 1);

        // A pooled loader can belong to another worker. That worker is marked initialized, and
        // when it ran in cache-only mode (flag 64) the loader's statistics take this config's
        // module, position name and position type, so the report names the position now being
        // served.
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
                // Other target workers get a strategy type that depends only on whether this
                // position config came from the local cache.
                if (positionConfigBean.isLocalCacheConfig()) {
                    adLoader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                } else {
                    adLoader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                }
            }
        }

        //获取出需要请求的广告源
        currentLoader = WaterfallAdLoaderGroup.create(params, adLoader);
        // isInitialized reports this, so callers can tell that a chain was started from a pooled
        // loader.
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



    /**
     * Moves failure handling to the UI thread, where notifyError passes the current best loader to
     * the dispatcher.
     */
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
        // All bits of the argument must be set. With flags = 130, hasFlag(128) computes 130 & 128
        // = 128 and returns true, while hasFlag(4) computes 0 and returns false.
        return (this.flags & flag) == flag;
    }


    /**
     * 在主线程处理加载结果
     */
    private void postSuccess() {
        // Used by the cache-only branch of requestAd, which runs it on a pooled executor thread,
        // so deliverResult always ends up on the UI thread.
        ThreadUtils.runInUIThread(this::deliverResult);
    }


    /**
     * 在主线程分发结果
     */
    private void postCallback() {
        // Used by the flag-1024 branch of requestAd in the same way, so dispatchResult runs on the
        // UI thread.
        ThreadUtils.runInUIThread(this::dispatchResult);
    }


    /**
     * 加载失败回调具体实现
     */
    private void notifyError(final ErrorInfo errorInfo) {
        // Reached from postError and from the composite's onAdShowFailed. The loader passed on is
        // whatever getLoader returns at this moment, which may be null.
        helper.onLoadFailed(this, getLoader(), errorInfo);
    }


    /**
     * 处理高价广告位配置结果，无配置时回调失败
     */
    private void deliverResult() {
        // Replays a stored high-eCPM item as if the position config had just arrived. A fresh
        // session id is created, its record is stamped with requestTime, and the item goes to
        // ConfigResultListener.onSuccess, or to onFail with code -1 and the item's error message
        // when it did not succeed.
        if (highEcpmItem != null) {
            final String reqId = AdStatsReporter2.newSessionId();
            getConfig(reqId).setTimestamp(requestTime);
            if (highEcpmItem.isSuccess()) {
                ConfigResultListener configResultListener = new ConfigResultListener(this, reqId);
                configResultListener.onSuccess(highEcpmItem);
            } else {
                final ConfigResultListener configResultListener = new ConfigResultListener(this, reqId);
                configResultListener.onFail(-1, highEcpmItem.errorMsg);
            }
        } else {
            // Without a stored item the config step is skipped and the listener is failed
            // directly.
            final CompositeAdListener listener = this.adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }


    /**
     * Builds a new worker from the same scene request and params instance, so the event data reset
     * below also affects the original worker's params. A worker that was cancelled has null params
     * and context, in which case the clone gets null params and the application context. The
     * caller's listener is not carried over.
     */
    public static AdWorker cloneWorker(AdWorker adWorker) {
        Context context = adWorker.context != null ? adWorker.context : AdCoreManager.getAppContext();
        final AdWorkerParams workerParams = adWorker.params;

        if (workerParams != null) {
            // The shared params object gets its event data reset before the clone is built.
            workerParams.resetEventDataJsonObject();
        }
        return new AdWorker(context, adWorker.sceneRequest, adWorker.params);
    }


    /**
     * Shows only while the worker is not cancelled (isAdReady reports the cancel flag) and a chain
     * exists. The timing mark and key-value report run before the chain's showAd, so they are
     * recorded even if showing fails.
     */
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
        // Mode methods call this first, so bits from an earlier mode cannot leak into the next
        // requestAd.
        flags = 0;
    }



    /**
     * 根据加载链是否并行以及组内广告源数量，记录请求类型
     */
    private void reportCacheStatus(String sessionId) {
        // Classifies the chain for statistics. Whether the head is a ParallelAdLoader decides the
        // preload form, and the group sizes decide single versus multi. A null chain leaves both
        // markers false and takes the single branch.
        boolean isPreload = currentLoader instanceof ParallelAdLoader;
        boolean containsSingle = false;
        boolean containsMulti = false;
        AdLoaderStratifyGroup2 loaderNode = currentLoader;
        while (loaderNode != null) {
            if (loaderNode.getLoaderCount() < 2) {
                containsSingle = true;
            } else {
                containsMulti = true;
            }

            // The walk stops as soon as both kinds are seen. For group sizes 1 then 3, the first
            // group sets single, the second sets multi, and the loop ends there.
            if (containsMulti && containsSingle) {
                break;
            }
            loaderNode = loaderNode.getNextGroup();
        }

        String adUnitId;

        // Any group with two or more loaders makes the whole chain count as multi, even when other
        // groups hold only one loader.
        if (containsMulti) {
            adUnitId = isPreload ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            adUnitId = isPreload ? StringDecoder.decode("") : StringDecoder.decode("");
        }

        getConfig(sessionId).setAdUnitId(adUnitId);
    }


    /**
     * Clears inProgress so the next flag-1 requestAd can pass its compareAndSet, and unregisters
     * from AdRouteManager unless the worker is destroyed. The composite's onAdLoaded and
     * onAdFailed call it, and so does the chain timeout armed in onSuccess.
     */
    private void onLoadFinished() {
        inProgress.compareAndSet(true, false);
        if (!destroyed) {
            AdRouteManager.getInstance().unregisterWorker(this);
        }
    }


    // Picks the cached loader with the highest eCPM among the pool caches
    private AdLoader selectLoader(PositionConfigBean config) {
        // Looks in three cache pools and keeps the highest-eCPM loader. The adPositionType string
        // is the key for the log and time-source pools, and the source key is the key for the
        // key-factory pool.
        String sourceKey = getSourceKey();
        String fillPositionId = getFailCountText();
        String poolId = getFailCountText();

        // The log pool is consulted only when the position is not on the high-pool list. A miss
        // there asks AdPositionLoader to load that pool position for later requests.
        boolean allowPool = AdPositionLoader.getInstance()
                .isNotInHighPoolList(positionId2, config);
        int i = 0;

        AdLoader poolLoader;
        if (allowPool) {
            StringDecoder.decode("");
            poolLoader = AdCachePool.getLog()
                    .pollLoader(fillPositionId, false);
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

        // The time-source pool is always polled. hasOtherPool separately records whether that pool
        // holds a loader for the source key, and it feeds the discard rule below.
        AdLoader poolLoader2 = AdCachePool.getTimeSource()
                .pollLoader(poolId, getPositionId(), getAdSourceId(), false);
        boolean hasOtherPool = AdCachePool.getTimeSource()
                .hasLoader(poolId, null, sourceKey);
        if (poolLoader2 != null) {
            String positionLog = StringDecoder.decode("") + poolLoader2.getPositionId();
            String ecpmLog = StringDecoder.decode("") + poolLoader2.getEcpm();
        } else {
            StringDecoder.decode("");
        }
        AdLoader highPoolLoader;
        // The key-factory pool is read only when the position config enables caching.
        if (config.isEnableCache()) {
            StringDecoder.decode("");
            highPoolLoader = AdCachePool.getKeyFactory()
                    .getLoader(sourceKey);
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
        // Ties keep the earlier argument, so the key-factory pool beats the other two and the log
        // pool beats the time-source pool. For eCPMs 5.0, 8.0 and 8.0, the inner call keeps the
        // log loader and the outer call returns it because 5.0 < 8.0.
        AdLoader adLoader = pickHigherEcpm(highPoolLoader,
                pickHigherEcpm(poolLoader, poolLoader2));
        // A time-source loader alone does not count when the log and key-factory lookups both
        // missed and the time-source pool has nothing for the source key; the result is then
        // dropped.
        if (poolLoader == null && highPoolLoader == null && !hasOtherPool) {
            StringDecoder.decode("");
            adLoader = null;
        }
        if (adLoader != null) {
            // When the log-pool loader lost, its own eCPM and the winner's eCPM are written into
            // its statistics, so the comparison is kept for reporting.
            if (poolLoader != null && adLoader != poolLoader) {
                poolLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(poolLoader.getEcpm());
                double winEcpm = adLoader.getEcpm();
                poolLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(winEcpm);
            }

            String positionLog = StringDecoder.decode("") + adLoader.getPositionId();

            // The winner's cache quote count goes up before positionId is switched to the key of
            // the pool it came from.
            adLoader.addCacheQuoteCount();

            // positionId follows the winning pool kind. getCacheOperate and persistCache later key
            // their work on this value.
            if (adLoader.isHighEcpmPoolCache()) {
                positionId = fillPositionId;
            } else if (adLoader.isAdCodeSharePoolCache()) {
                positionId = poolId;
            } else {
                positionId = sourceKey;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adLoader;
        }
        for (; i < 10; i++) {}
        return null;
    }


    /**
     * Marks the worker cancelled, after which isAdReady returns true and requestAd and the config
     * callbacks stop early. The listener delegate is detached. If AdRouteManager allows routing
     * and the best loader has a transfer show, that loader is destroyed through addLoaderToCache.
     * Context and params are released last.
     */
    private void cancel() {
        String cancelLog = this + StringDecoder.decode("");
        cancelled.set(true);
        if (adListener != null) {
            adListener.setDelegate(null);
        }
        AdLoader loader = getLoader();
        if (loader != null) {
            // When routing is not allowed, the loader is left untouched.
            if (!AdRouteManager.getInstance().canRoute(this)) {
                String routeLog = this + StringDecoder.decode("");
            } else if (loader.isHasTransferShow()) {
                String routeLog = this + StringDecoder.decode("") + loader;
                addLoaderToCache(loader);
            }
        }
        // These references are dropped after the loader handling because that handling may still
        // read worker state.
        context = null;
        params = null;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Destroys the given loader. A null loader is ignored.
     */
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


    /**
     * Writes the session id from the dispatcher stats and a preload type chosen by precedence:
     * flag 4 gives 3, flag 64 gives 4, and flag 2 or 32 gives 1 when flag 256 is set, otherwise 2
     * when flag 512 is set, otherwise 0. For example, reinitCache (256|32) yields 1,
     * resetCacheState (512|32) yields 2 and loadPushCacheSafe yields 0.
     */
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


    /**
     * Either argument may be null; the other one is returned, or null when both are missing. An
     * equal eCPM keeps loader1.
     */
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


    /**
     * Builds a new loader chain for a position config. A config with no ad config that is not a
     * bid strategy returns at once and leaves currentLoader as it was.
     */
    private void loadAd(String sessionId, PositionConfigBean config) {
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The previous chain is destroyed before the new one is built. In debug builds a toast
        // appears when its best loader never got a transfer show and the ad was not closed since
        // the last load.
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
        // The dispatcher treats the load as bidding when any of flags 2, 4, 32, 64 or 1024 is set.
        // In the shown mode methods only refreshCache (flag 1) and attachLoader (flag 8) run
        // without one of these.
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

        // onSuccess checks for a null chain afterwards and treats it as no loadable chain.
        currentLoader = AdLoadDispatcher2.loadAds(content);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Replays the bottom-pool item stored by setErrorInfo through ConfigResultListener. Unlike
     * deliverResult, the new record is stamped with the current uptime.
     */
    private void dispatchResult() {
        StringDecoder.decode("");
        if (adRequestInfo == null || adRequestInfo.getItem() == null) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        } else {
            String sessionId = AdStatsReporter2.newSessionId();
            getConfig(sessionId).setTimestamp(SystemClock.uptimeMillis());
            if (adRequestInfo.getItem().isSuccess()) {
                new ConfigResultListener(this, sessionId).onSuccess(
                        adRequestInfo.getItem());
            } else {
                new ConfigResultListener(this, sessionId).onFail(-0x1,
                        adRequestInfo.getItem().errorMsg);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * 添加标记位
     *
     * @param flag 需要添加的标记位值
     */
    private void addFlags(int flag) {
        // ORing makes repeated calls harmless; only clearState removes bits.
        flags = flag | flags;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }



    /**
     * 触发广告请求
     */
    private void requestAd() {
        // Main dispatch for every mode method. An uninitialized SDK fails the listener at once.
        if (!AdCoreManager.isSdkInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(com.calvevan.app.StringDecoder.decode(""));
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // A cancelled worker returns silently, with no listener callback.
        if (isAdReady()) {
            com.calvevan.app.StringDecoder.decode("");

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // A missing or expired global config triggers a remote fetch unless one is already
        // running, but this request does not wait and goes on with whatever global config is
        // cached.
        boolean globalConfigLoaded = AdConfigManager.getInstance().hasRemoteLoaded();
        boolean globalConfigExpired = AdConfigCache.isGlobalCacheExpired();
        if (!globalConfigLoaded || globalConfigExpired) {
            if (!globalConfigLoaded) {
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
            } else {
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
            }
            if (!AdConfigManager.getInstance().isRequesting()) {
                AdConfigManager.getInstance().requestRemoteConfig();
            } else {
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
            }
        }
        int i = 0;
        // adFailed is cleared so the value seen later comes from this request only.
        adFailed = false;
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        List<String> closePositionList = null;
        if (globalConfig != null) {
            closePositionList = globalConfig.closePositionList;
        }
        String closePos = com.calvevan.app.StringDecoder.decode("")  + GlobalConfigBean.listToString(closePositionList);
        // A position on the closed list fails the listener before any loading state is touched.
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

        // The dispatcher's tracking state is reset before the mode branches, so the replay paths
        // start clean too.
        helper.reset();

        // Cache-only mode skips the config request and replays the stored high-eCPM item, hopping
        // from the executor back to the UI thread.
        if (isCacheOnly()) {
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

        // Flag 1024 likewise replays the stored bottom-pool item without a config request.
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
        // loadAd subtracts this mark to report how long fetching the config took.
        requestStartTime = SystemClock.uptimeMillis();
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId2);
        // With no cached config the strategy type defaults to 0.
        int adStrategy = config != null ? config.getBidStrategyType() : 0;
        String strategyLog = com.calvevan.app.StringDecoder.decode("") + getPositionId() + com.calvevan.app.StringDecoder.decode("") + AdRequestFactory.describe(adStrategy);

        String requestId = AdStatsReporter2.newSessionId();
        // The flag-1 path (refreshCache) reports the position under a new session id, and with a
        // cached config it tries routing and pooled loaders before any config request.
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

                    // When AdRouteManager accepts the worker under the virtual position id, this
                    // request ends here.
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

            // Only this path takes the inProgress guard. A second call while a load runs returns
            // silently until onLoadFinished clears it.
            if (!inProgress.compareAndSet(false, true)) {
                com.calvevan.app.StringDecoder.decode("");

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }

            // A live best loader that never had a transfer show counts as already loaded.
            // onAdLoaded is called without a new load, and the composite's onLoadFinished releases
            // the guard taken above.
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

            // A pooled loader starts loading at once. For non-bid strategies a config request
            // without a callback is still sent, so its result does not drive this load. Without a
            // config or a pooled loader, control falls through to the branches below.
            if (config != null) {
                adRequestId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                AdLoader adLoader = selectLoader(config);
                if (adLoader != null) {
                    //加载器 开始加载
                    startLoad(config, adLoader, requestId);
                    if (!AdRequestFactory.isBidStrategy(adStrategy)) {
                        AdRequestFactory adRequestFactory = AdRequestFactory.builder()
                                .setAdProductId(adScene)
                                .setPositionId(positionId2)
                                .setSessionId(requestId)
                                .setCachePrice(getEcpm())
                                .setStgType(resolveStatusCode())
                                .setRealTimeBidType(adStrategy)
                                .build();
                        PositionConfigController.getInstance(context).loadConfig(adRequestFactory);
                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            }
        }
        // Flag 8 starts a chain from the attached loader and returns even when none was attached.
        // It falls through only when no config is cached.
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

            if (AdCachePool.getKeyFactory().getLoader(adPosId) != null) {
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
        // ConfigResultListener reads this stamp back, onFail as the request start and onSuccess as
        // the build start time.
        getConfig(requestId).setTimestamp(SystemClock.uptimeMillis());

        // Normal path: the position config is requested with a ConfigResultListener bound to this
        // session id, and loading continues in its onSuccess or onFail.
        AdRequestFactory adRequestFactory = AdRequestFactory.builder()
                    .setAdProductId(adScene)
                    .setPositionId(positionId2)
                    .setSessionId(requestId)
                    .setCachePrice(getEcpm())
                    .setStgType(resolveStatusCode())
                    .setRealTimeBidType(adStrategy)
                    .setCallback(new ConfigResultListener(this, requestId))
                    .build();
            PositionConfigController.getInstance(context).loadConfig(adRequestFactory);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Same setup as startLoad, but for the loader handed to attachLoader. The source is the
     * loader's own session id, no target worker is updated, initialized is left alone, and the
     * primary rather than the fallback statistics are applied.
     */
    private void configureLoader(PositionConfigBean bean, AdLoader loader) {
        AdLoadConfig adLoaderParams = new AdLoadConfig();
        adLoaderParams.setWorker(this);
        adLoaderParams.setPlacementId(positionId2);
        adLoaderParams.setListener(adListener);
        adLoaderParams.setContext(context);
        adLoaderParams.setParams(params);
        adLoaderParams.setExtra(bean.getStgId());
        adLoaderParams.setStatus(bean.getAdPositionType());
        adLoaderParams.setPriority(loader.getPriorityS() == 0 ? 0 : 1);
        adLoaderParams.setSource(loader.getSessionId());

        currentLoader = WaterfallAdLoaderGroup.create(adLoaderParams, loader);

        appendDebugLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendDebugLog(StringDecoder.decode("") + loader.getPriorityS());
        appendDebugLog(StringDecoder.decode("") + loader.getWeightL());
        appendDebugLog(StringDecoder.decode(""));
        appendDebugLog(StringDecoder.decode("") + loader.getPositionId());
        helper.applyPrimaryConfig(bean);
        currentLoader.startLoad();
    }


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


    /**
     * Creates the builder on first use. Because appendDebugLog adds nothing while the log switch
     * is off, the text can stay empty.
     */
    public String getTraceText() {
        if (null == logBuilder) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }


    /**
     * Package-private; it adds to the list that the composite received in setupListener.
     */
    void addListener(IAdListener listener) {
        listeners.add(listener);
    }


    /**
     * A null selection is ignored. The fields are written only when the session record already
     * holds a statistics bean, which onSuccess stores.
     */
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
            // A configured automatic strategy type of 0 or more is used as is; a negative one is
            // replaced by 2.
            if (bean.getAutoStrategyTypeConfig() >= 0) {
                bean.setAutoStrategyType(bean.getAutoStrategyTypeConfig());
            } else {
                bean.setAutoStrategyType(2);
            }
            // Bid level and range are set only when the selection carries an item.
            if (null != strategySelection.item) {
                bean.setBidLevel(strategySelection.item.getAbscissa());
                bean.setBidRange(strategySelection.item.getBidPriceLow(), strategySelection.item.getBidPriceHigh());
            }
        }
    }


    /**
     * True when there is no chain, or when every group reports allLoadFailed. The walk stops at
     * the first group that does not, so a chain whose second of three groups still loads returns
     * false.
     */
    public boolean allLoadersReady() {
        if (null == currentLoader) {
            return true;
        }
        AdLoaderStratifyGroup2 node = currentLoader;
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


    /**
     * Reads the request count that recordRequest raises for the same key.
     */
    public int getStatValue(String name) {
        return getConfig(name).getShowCount();
    }


    /**
     * Sets flags 512 and 2. resolveStatusCode then gives 5, and fillStatistics writes preload type
     * 2.
     */
    public void reset() {
        clearState();
        addFlags(1 << 9);
        addFlags(2);
        requestAd();
    }


    /**
     * Null when no high-eCPM item was stored.
     */
    public Double getBidLimitEcpm() {
        if (null == highEcpmItem) {
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }


    /**
     * The counter raised here is read by requestAd(String) as the fill count.
     */
    public void incrementCount(String type) {
        AdStatisticsRecord adStatisticsRecord = getConfig(type);
        adStatisticsRecord.setSourceCode(adStatisticsRecord.getSourceCode() + 1);
    }


    /**
     * Stage code sent as the strategy type with config requests, checked in order: flag 4 gives 2,
     * 256 gives 4, 512 gives 5, 1024 gives 6, and otherwise -1. For example, reinitCache (256|32)
     * gives 4.
     */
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


    /**
     * Creates the cache operator on first use, so the pool kind depends on the flags at that
     * moment.
     */
    public void dispatchLoad(String name, AdLoader cacheItem) {
        getCacheOperate().addLoader(name, cacheItem);
    }


    /**
     * Bits in binary, for example 288 (256|32) becomes "100100000".
     */
    public String getLoadMode() {
        return Integer.toBinaryString(flags);
    }


    /**
     * Elapsed time from the dispatcher for the named mark.
     */
    public long getStatLong(String name) {
        return helper.elapsedSince(name);
    }


    /**
     * True once requestAd(String) has reported the record for this key.
     */
    public boolean isTimeOutFlag(String name) {
        return getConfig(name).isReported();
    }


    /**
     * Flag 32 is set by reinitCache, resetCacheState and release2.
     */
    public boolean isActive() {
        return hasFlag(32);
    }


    /**
     * Uses the virtual position id from the config when there is one, otherwise positionId2.
     */
    public String getSourceKey() {
        if (TextUtils.isEmpty(adRequestId)) {
            return positionId2;
        }
        return adRequestId;
    }


    /**
     * Stores the holder, sets flag 1024 and runs requestAd, which replays it through
     * dispatchResult.
     */
    public void setErrorInfo(BottomAdPoolItemHolder loadedBottomAd) {
        clearState();
        adRequestInfo = loadedBottomAd;
        addFlags(1 << 10);
        requestAd();
    }


    /**
     * Returns the ad position type copied from the config.
     */
    public int getPriority2() {
        return adPositionType;
    }


    /**
     * Returns positionId, which is set from the pool kind or the config.
     */
    public String getBidSourceId() {
        return positionId;
    }


    /**
     * Stores the item and times, sets flag 64 and runs requestAd, which replays the item through
     * deliverResult.
     */
    public void setHighEcpmWindow(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestTime, long createTime) {
        clearState();
        addFlags(1 << 6);
        highEcpmItem = item;
        this.requestTime = requestTime;
        this.createTime = createTime;
        requestAd();
    }


    /**
     * Counts groups from the head. A parallel head is first swapped for its parent group.
     * onSuccess multiplies the count by the head timeout, so three groups with a 2000 ms timeout
     * arm a 6000 ms timer.
     */
    public int countLoaderChain() {
        int count = 0;
        AdLoaderStratifyGroup2 node = currentLoader;
        if (null != node && node instanceof ParallelAdLoader) {
            node = ((ParallelAdLoader) node).getParentGroup();
        }
        while (null != node) {
            count++;
            node = node.getNextGroup();
        }
        return count;
    }


    public AdLoaderStratifyGroup2 getCurrentLoader() {
        return currentLoader;
    }


    /**
     * Shows index -1 and keeps the current params.
     */
    public void showWithDefaults(Activity activity) {
        showAd(activity, -1, null);
    }


    /**
     * One record per key, created on first access with its validity taken from
     * AdConfigManager.shouldRequest for positionId2. Every getter that goes through here creates a
     * record if the key is new.
     */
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

    
    /**
     * Lazily creates the cache operator matching the current strategy.
     */
    public ICacheOperate getCacheOperate() {
        // A created operator is returned unchanged. The first call fixes both the pool kind and
        // the positionId key.
        if (cacheOperate != null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return cacheOperate;
        }
        // Flag 64 selects the tag operator, flag 1024 the tracer operator, and anything else the
        // key operator.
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

    
    /**
     * Overwrites the log tag set in the constructor.
     */
    public void setScene(String scene) {
        this.logTag = scene;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    
    /**
     * Shows the ad at the given index with the current params, through the public showAd.
     */
    public void loadAd(Activity activity, int index) {
        showAd(activity, index, null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    
    /**
     * Collects the candidate loaders, sorts them and returns the first one.
     */
    public AdLoader selectLoader(boolean useCache, boolean needPool) {
        String keyParams = getSourceKey();
        String str = getFailCountText();
        String positionFailCount = getFailCountText();
        String str3 = getFailCountText();
        // Pool lookups may return null and are added as is, so the placement of nulls is left to
        // LoaderPriorityComparator. The list always holds at least two entries, so get(0) never
        // sees an empty list.
        List<AdLoader> list = new ArrayList<>();
        if (useCache) {
            list.add(AdCachePool.getLog().pollLoader(str, needPool));
        }
        list.add(AdCachePool.getTimeSource().pollLoader(positionFailCount, getPositionId(), getAdSourceId(), needPool));
        list.add(AdCachePool.getKeyFactory().findLoader(keyParams, needPool));
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId2);
        if (LoaderRegistry.getInstance().shouldRequestPool(positionId2, config)) {
            list.add(AdCachePool.getTracer().findLoader(str3, needPool));
        }
        Collections.sort(list, new LoaderPriorityComparator());
        AdLoader adLoader = list.get(0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLoader;
    }


    /**
     * Sets flags 256 and 2, so resolveStatusCode gives 4 and fillStatistics writes preload type 1.
     */
    public void initCache() {
        clearState();
        addFlags(256);
        addFlags(2);
        requestAd();
        for (int i = 0; i < 10; i++) {}
    }

    
    /**
     * Sets flags 256 and 32, with the same status code 4 and preload type 1 as initCache.
     */
    public void reinitCache() {
        clearState();
        addFlags(256);
        addFlags(32);
        requestAd();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    
    /**
     * Creates the loader through the lazily built cache operator.
     */
    public AdLoader loadCachedAd(String sourceUnitKey, String positionId, int activity) {
        AdLoader createLoader = getCacheOperate().createLoader(sourceUnitKey, positionId, activity);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return createLoader;
    }

    
    /**
     * Flag 1 alone selects the path in requestAd with position reporting, routing, the inProgress
     * guard and pooled-loader selection.
     */
    public void refreshCache() {
        String str =  this + StringDecoder.decode("");
        clearState();
        addFlags(1);
        requestAd();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    
    /**
     * False when there is no best loader.
     */
    public boolean isNativeRenderSupported() {
        boolean supportNativeRender;
        if (getLoader() != null && getLoader().isSupportNativeRender()) {
            supportNativeRender = true;
        } else {
            supportNativeRender = false;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return supportNativeRender;
    }


    /**
     * Returns the best loader's ad info, or null when no chain or loader exists.
     */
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
    
    
    /**
     * Sets flags 512 and 32, so fillStatistics writes preload type 2.
     */
    public void resetCacheState() {
        clearState();
        addFlags(512);
        addFlags(32);
        requestAd();
        for (int i = 0; i < 10; i++) {}
    }

    
    /**
     * Flag 128 is set by loadPushCacheSafe.
     */
    public boolean isFlag128Set() {
        boolean hasFlag = hasFlag(128);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return hasFlag;
    }

    
    /**
     * Returns the best loader of the head group; groups further down the chain are not asked here.
     */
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

    
    /**
     * Flag 512 is set by reset and resetCacheState.
     */
    public boolean hasFlag512() {
        boolean hasFlag = hasFlag(512);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return hasFlag;
    }

    
    /**
     * Returns the validity captured when the record was first created, not a pool lookup.
     */
    public boolean hasLoader(String sourceUnitKey) {
        boolean valid = getConfig(sourceUnitKey).isValid();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return valid;
    }

    
    /**
     * The stored value is read back by requestAd(String) as the automatic-config count.
     */
    public void updateStatistics(String sourceUnitKey, int position) {
        AdStatisticsRecord config = getConfig(sourceUnitKey);
        config.setPosition(position);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    
    /**
     * Returns the unit id that reportCacheStatus wrote for this key.
     */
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
        // The record's bean exists only after onSuccess stored it; before that nothing is copied.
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

    
    /**
     * Same bit as hasPendingError; flag 4 comes from setBidResult.
     */
    public boolean isFlagFourSet() {
        boolean hasFlag = hasFlag(4);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return hasFlag;
    }

    
    /**
     * Flag 2 is set by loadPushCacheSafe, reset, initCache and resetState.
     */
    public boolean isFlagTwoSet() {
       boolean hasFlag = hasFlag(2);
       if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return hasFlag;
    }

    
    /**
     * Becomes true once startLoad has run, or when another worker's startLoad picked one of this
     * worker's loaders.
     */
    public boolean isInitialized() {
        boolean isInitialized = initialized;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isInitialized;
    }


    /**
     * Returns the cancel flag, not whether an ad is loaded. It is true after cancel, and
     * requestAd, showAd and the config callbacks stop on it.
     */
    public boolean isAdReady() {
        boolean adLoaderOrErrorSet = cancelled.get();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adLoaderOrErrorSet;
    }



    /**
     * Reports the load result for one session key once, then saves the cache. It is synchronized
     * so concurrent callers cannot both see the record as not yet reported.
     */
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
        // The record's statistics bean must already exist (onSuccess stores it). Its session id is
        // replaced by the dispatcher's stats key.
        sab.setMSessionId(helper.getStatsKey());

        // A reported record skips reporting, but the cache is still saved below.
        if (!reported) {
            AdLoader adLoader = getLoader();
            long startRequestTime = sab.getStartRequestTime();
            long finishRequestTime = SystemClock.uptimeMillis();
            if (adLoader != null) {
                // 请求时的统计对象，下面可能被换成加载器的统计对象
                StatisticsAdBean requestSab = sab;
                // A share-pool loader from another session keeps the request's own bean. Otherwise
                // the report switches to the loader's bean, which is why the counters were read
                // beforehand.
                if (adLoader.isAdCodeSharePoolCache() && !adLoader.getSessionId().equals(sessionId)) {
                    StringDecoder.decode("");
                    String logName = StringDecoder.decode("")
                            + positionId2;
                    StringDecoder.decode("");
                    if (hasPendingError()) {
                        sab.setCurrentPlacementId(sab.getPlacementId());
                        sab.setCurrentSourceId(sab.getSourceId());
                        sab.setCurrentPlacementEcpm(sab.getAdEcpm());
                        sab.setCurrentPlacementPriority(sab.getPriority());
                        long cacheTime1 = SystemClock.elapsedRealtime();
                        // Cache time is measured from the bid record's timestamp to the current
                        // elapsed realtime.
                        sab.setCacheTake(cacheTime1 - bidResult.getTimestamp());
                    }
                } else {
                    // For the loader's bean the cache time runs from the bid timestamp to the
                    // loader's cache time, and the current placement fields come from the loader.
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
                        + positionId2;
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
                // Values captured from the request-time bean are copied onto the bean actually
                // reported, so the counts survive the swap.
                sab.setHasAutoConfig(requestSab.getHasAutoConfig());
                sab.setFillCount(fillCount);
                sab.setAutoConfigWtfCount(autoConfigWtfCount);
                sab.setUnitRequestNum(unitRequestNum);
                sab.setUnitRequestType(unitRequestType);
                sab.setUseLocalStg(isUseLocalStg);
                sab.setFetchLocalStgReason(fetchLocalStgReason);
                // Duration runs from the cost time stored in onSuccess to the finish mark. For
                // cost time 1000 and finish 1500 it is 500. A value of 0 or less is recomputed
                // from a fresh uptime.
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

                // When the chain has a strategy result, the timed statistics go into it; otherwise
                // they are reported directly.
                if(currentLoader != null && currentLoader.getStrategyResult() != null){
                    currentLoader.getStrategyResult().addTimedStatistics(sab, realRequestStartTime, finishRequestTime, duration);
                } else {
                    AdStatsReporter2.reportAdLoad(sab, realRequestStartTime, finishRequestTime, duration);
                }
                // Marking the record here makes later calls for the same key skip reporting.
                config.setReported(true);

                // A cached node is reported as shown only once, because the flag is cleared first.
                if (config.isCached()) {
                    config.setCached(false);
                    helper.onNodeShown(currentLoader);
                }
                AdLoader cache = adLoader;
                sab = cache.getStatisticsAdBean();
                final boolean isLoaded = true, isUnified = false;
                // After reporting, the bid record manager is told that the loader's session
                // loaded, with its true eCPM and source.
                BidRecordManager.getInstance().notifyLoaded(isLoaded, sab.getSessionId(), cache.getSourceSessionId(), sab.getAdPosId(), cache.getPositionId(),
                        cache.getPositionType(), sab.getTrueEcpm(), sab.getSourceId(), isUnified, System.currentTimeMillis());
            } else {
                // Without a loader the request bean is reported with its own request time, and
                // this worker's hash is the target.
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
                    currentLoader.getStrategyResult().addTimedStatistics(sab, startRequestTime, finishRequestTime, sab.getAdRequestTake());
                } else {
                    AdStatsReporter2.reportAdLoad(sab, startRequestTime, finishRequestTime, sab.getAdRequestTake());
                }

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String logName = StringDecoder.decode("")
                        + positionId2 + StringDecoder.decode("") + sab.getAdRequestTake();
                StringDecoder.decode("");
                StringDecoder.decode("");
                helper.setTimestamp(sab.getAdRequestTake());
                config.setReported(true);

                if (config.isCached()) {
                    config.setCached(false);
                    helper.onNodeShown(currentLoader);
                }
            }
            // The strategy result is reset after either branch, using the head's priority.
            if(currentLoader != null && currentLoader.getStrategyResult() != null){
                currentLoader.getStrategyResult().initialize(null, currentLoader.getPriority());
            }

        } else {
            String logName = StringDecoder.decode("")
                    + positionId2;
            StringDecoder.decode("");
        }

        // Saves under positionId whether or not a report was sent.
        persistCache(positionId);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Flag 1024 is set by setErrorInfo.
     */
    public boolean isBiddingStg() {
        boolean result = hasFlag(1024);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }


    // 按当前策略类型把缓存操作放入对应的缓存池
    public void persistCache(String adPosId) {
        // The pool is chosen from the current flags with the same order as getCacheOperate, but
        // the operator itself keeps the kind chosen at its creation.
        ICacheOperate operate = getCacheOperate();
        if (isCacheOnly()) {
            AdCachePool.getLog()
                    .saveLoaders(adPosId, operate);
        } else if (isBiddingStg()) {
            AdCachePool.getTracer()
                    .saveLoaders(adPosId, operate);
        } else {
            AdCachePool.getKeyFactory()
                    .saveLoaders(adPosId, operate);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Flag 4 means a bid record is stored and the stats branches may read it.
     */
    public boolean hasPendingError() {
        boolean result = hasFlag(4);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }


    public String getAdPosId2() {
        String adPosId2 = positionId2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adPosId2;
    }


    // 开关打开时累积日志并返回全部内容
    public String appendDebugLog(String msg) {
        // With the switch off, the decoded default is returned and nothing is stored; otherwise
        // the message and a newline are added and the whole text is returned.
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


    /**
     * Stores the record, sets flag 4 and runs requestAd.
     */
    public void setBidResult(AdRecordInfo recordInfo) {
        clearState();
        addFlags(4);
        bidResult = recordInfo;
        requestAd();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Flag 8 is set by attachLoader.
     */
    public boolean isSplashStg() {
        boolean result = hasFlag(8);
        for (int i = 0; i < 10; i++) {}
        return result;
    }


    /**
     * Flag 2 alone: no special replay, routing or guard, so requestAd goes straight to the config
     * request.
     */
    public void resetState() {
        clearState();
        addFlags(2);
        requestAd();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * The raised count is read by getStatValue and by requestAd(String) as the unit request
     * number.
     */
    public void recordRequest(String sessionId) {
        AdStatisticsRecord config = getConfig(sessionId);
        config.setShowCount(config.getShowCount() + 1);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Flag 16 is set by resetFlags; none of the requestAd paths read it.
     */
    public boolean isReadyFlag() {
        boolean result = hasFlag(16);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }


    /**
     * Flag 1 is set by refreshCache.
     */
    public boolean isSingleFlag() {
        boolean result = hasFlag(1);
        for (int i = 0; i < 10; i++) {}
        return result;
    }


    /**
     * Returns the composite, not the caller's original listener.
     */
    public IAdListener2 getAdListener() {
        CompositeAdListener listener = adListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return listener;
    }


        /**
         * Returns the tag from the constructor or from the last setScene.
         */
        public String getLogTag() {
            return logTag;
        }


    /**
     * Stores the loader, sets flag 8 and runs requestAd, which starts it through configureLoader.
     */
    public void attachLoader(AdLoader adLoader) {
        clearState();
        addFlags(8);
        this.adLoader = adLoader;
        requestAd();
    }

        /**
         * Wraps the listener so the worker sees every event before the caller: load end clears the
         * progress state, show failures go to the dispatcher, closes set logEnabled and shows are
         * tracked on the UI thread.
         */
        public void setupListener(IAdListener listener) {
        adListener = new CompositeAdListener(listener, listeners) {
            @Override
            public void onAdLoaded() {
                // onLoadFinished runs before the delegate, so a listener that starts another
                // request finds inProgress cleared.
                String message = AdWorker.this + StringDecoder.decode("");
                AdWorker.this.onLoadFinished();
                super.onAdLoaded();
                // When the worker was cancelled, a freshly loaded, non-cache loader with a nonzero
                // priority that was never shown is put back into a pool (log pool for cache-only,
                // key factory otherwise) rather than being lost.
                if (isAdReady()) {
                    AdLoader loader = getLoader();
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache() &&
                            0 != loader.getPriorityS()) {
                        if (isCacheOnly()) {
                            AdCachePool.getLog().putLoader(positionId, loader);
                        } else {
                            AdCachePool.getKeyFactory().replaceLoader(positionId, loader);

                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                // The dispatcher hears about the show failure before the caller's listener.
                AdWorker.this.notifyError(errorInfo);
                super.onAdShowFailed(errorInfo);
            }

            @Override
            public void onAdClosed() {
                // Marks the ad as closed, which suppresses the debug toast in the next loadAd.
                AdWorker.this.logEnabled = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String errorInfo) {
                String message = AdWorker.this + StringDecoder.decode("");
                AdWorker.this.onLoadFinished();
                // adFailed is set only for one particular decoded message; requestAd clears it at
                // the start of each request.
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
                // The dispatcher's show handling is posted to the UI thread, while the delegate is
                // told at once on the current thread.
                ThreadUtils.runInUIThread(
                        this::onShowedOnUi
                );
                super.onAdShowed();
            }
        };
    }


        /**
         * Only adds flag 16; it neither clears other bits nor starts a request.
         */
        public void resetFlags() {
            addFlags(16);
        }


    /**
     * The close goes through the composite, so logEnabled becomes true, and then the best loader
     * is destroyed.
     */
    public void notifyClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = getLoader();
        if (loader != null) {
            addLoaderToCache(loader);
        }
    }


    /**
     * Flag 64 is set by setHighEcpmWindow and selects the log pool and the tag operator.
     */
    public boolean isCacheOnly() {
        return hasFlag(64);
    }


        /**
         * Null unless setBidResult stored a record; it is passed as the cache price.
         */
        public Double getEcpm() {
            return bidResult == null ? null : bidResult.getPrice();
        }


    /**
     * Non-null params replace the stored ones; the show itself runs on the UI thread.
     */
    public void showAd(Activity activity, int index, AdWorkerParams params) {
        if (params != null) {
            this.params = params;
        }
        ThreadUtils.runInUIThread(() -> showAd(activity, index));
    }


    public AdWorkerParams getParams() {
        return params;
    }


        /**
         * Sets flag 32 alone; the dispatcher gets bidding mode and resolveStatusCode gives -1.
         */
        public void release2() {
            clearState();
            addFlags(32);
            requestAd();
        }


        /**
         * Returns the virtual position id from the config, possibly null.
         */
        public String getAdSourceId() {
            return adRequestId;
        }


        /**
         * A null path is ignored; otherwise it is stored on the scene request.
         */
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


        /**
         * False when no chain exists.
         */
        public boolean checkLoaderCache(AdLoader loader) {
            if (currentLoader != null) {
                return currentLoader.isFirstLoader(loader);
            }
            return false;
        }


        /**
         * Flag 256 is set by initCache and reinitCache.
         */
        public boolean isExpired() {
            return hasFlag(256);
        }


    /**
     * Session info from the dispatcher; fillStatistics takes its session id.
     */
    public AdSessionInfo getStatsBean() {
            return helper.getStats();
        }


        /**
         * For adPositionType 3 this returns "3", the key used for the log and time-source pools.
         */
        public String getFailCountText() {
            return String.valueOf(adPositionType);
        }


    /**
     * Null when no best loader exists.
     */
    public AdSource getAdSource() {
            AdLoader loader = getLoader();
            return loader != null ? loader.getSource() : null;
    }


    /**
     * Runs cancel on the UI thread.
     */
    public void scheduleLoad() {
        ThreadUtils.runInUIThread(this::cancel, false);
    }


    /**
     * The record for this key must already hold a statistics bean, which onSuccess stores.
     */
    public void setAutoConfig(String config, boolean enable) {
            getConfig(config).getStatisticsBean().setHasAutoConfig(enable);
        }


    /**
     * @param context 上下文
     * @param request 简化请求
     * @param workerParams 广告自定义参数
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams workerParams) {
        // Delegates with a null listener, so the composite has no delegate.
        this(context, request, workerParams, null);
    }


    /**
     * @param context 上下文
     * @param request 简化请求
     * @param workerParams 广告自定义参数
     * @param adListener 广告监听
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams workerParams, IAdListener adListener) {
        // The position id and scene are fixed here from AdConfigManager, the handler binds to the
        // main looper, and the dispatcher is built only after positionId2 is known.
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        // 配置中有该广告位时，使用配置给出的广告位
        if (AdConfigManager.getInstance().hasPositionId(request.getAdProductId())) {
            adScene = request.getAdProductId();
            positionId2 = AdConfigManager.getInstance().getPositionId(adScene);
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


    /**
     * Lets external managers reach the worker's dispatcher and bid statistics without exposing the
     * worker's fields.
     */
    public static final class ManagerEventHandler {
        private final AdWorker worker;

        public ManagerEventHandler(AdWorker worker) {
            this.worker = worker;
        }

        /**
         * Tells the dispatcher that the config was empty.
         */
        public void onAdLoadComplete() {
            worker.helper.onEmptyConfig();
        }

        public void onAdPreload(AdStrategyManager.StrategySelection selection) {
            worker.helper.applyStrategy(selection);
        }

        /**
         * Returns logEnabled, which is true after a close and false once a new load begins.
         */
        public boolean isCacheHit() {
            return worker.logEnabled;
        }

        public void onAdShowFinish() {
            worker.helper.markSingleAd();
        }

        /**
         * Writes the same price and source as both current and maximum bid, and only when the
         * record already has a bean.
         */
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




    public String getPositionId() {
        return positionId;
    }

    public String getAdScene() {
        return adScene;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 未被取消的广告操作类才回调展示失败
     */
    public boolean isValid() {
        return !isAdReady();
    }

    /**
     * 高价广告位配置的加载完成时间
     */
    public long getFinishRequestTime() {
        return createTime;
    }

    public void setLoadingState(boolean loading) {
        logEnabled = loading;
    }

    public void resetLogBuilder() {
        logBuilder = null;
    }

    /**
     * 加载组开始请求时记录本次会话的计时起点
     */
    public static final class LoadMonitor {
        private final AdWorker worker;

        public LoadMonitor(AdWorker worker) {
            this.worker = worker;
        }

        /**
         * A null worker is ignored; the timing mark uses positionId2 and the current positionId.
         */
        public void start() {
            if (worker != null) {
                worker.helper.markTiming(worker, worker.positionId2, worker.positionId);
            }
        }
    }

    /**
     * Handles the config result for one session id, whose record the request path already stamped
     * with its start time.
     */
    private static class ConfigResultListener implements PositionConfigCallback {
        private final String sessionId;
        private final AdWorker worker;

        public ConfigResultListener(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        /**
         * The error text is added to the debug log and then passed to the listener.
         */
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

        /**
         * With flag 4 the session is reported through requestAd(String) first; the listener is
         * failed in both cases.
         */
        private void handleLoadResult() {
            if (worker.hasPendingError()) {
                StringDecoder.decode("");
                worker.requestAd(sessionId);
            }
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(StringDecoder.decode("") + worker.adScene +
                        StringDecoder.decode("") + worker.getAdSourceId() +
                        StringDecoder.decode(""));
            }
        }

        /**
         * Reports a failed config request: it builds a strategy bean with the result code and
         * message, reports it, then fails the listener on the UI thread.
         */
        @Override
        public void onFail(int resultCode, String resultMessage) {
            // A missing or cancelled worker drops the result.
            if (worker == null || worker.isAdReady()) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            // Start time is the stamp written before the config request.
            long startRequestTime = worker.getConfig(sessionId).getTimestamp();
            String logs;
            // Code -2 gets a longer log text; both branches only build text, so the steps after
            // them are the same.
            if (resultCode == -2) {
                com.calvevan.app.StringDecoder.decode("");
                logs = com.calvevan.app.StringDecoder.decode("") +
                        this.worker.adScene + com.calvevan.app.StringDecoder.decode("") + resultCode + " " + resultMessage +
                        com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
            } else {
                logs = this.worker.adScene + com.calvevan.app.StringDecoder.decode("") + resultCode + " " + resultMessage;
            }

            long advanceRequestTime = SystemClock.uptimeMillis() - startRequestTime;
            String advanceImageMsg = com.calvevan.app.StringDecoder.decode("") +
                    this.worker.adScene + com.calvevan.app.StringDecoder.decode("") + advanceRequestTime;
            StatisticsAdBean bean = new StatisticsAdBean();
            bean.setTargetAdWorkerHashCode(worker.hashCode());
            bean.setSessionId(sessionId);
            bean.setAdPosId(worker.adScene);
            bean.setStartRequestTime(startRequestTime);
            // Cache-only runs use the window time from setHighEcpmWindow as the finish time.
            if (worker.isCacheOnly()) {
                bean.setFinishRequestTime(worker.getFinishRequestTime());
            } else {
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.hasPendingError()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else if (worker.isCacheOnly()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else if (worker.isBiddingStg()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else if (worker.isExpired()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else if (worker.hasFlag512()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            }
            bean.setConfigResultCode(resultCode);
            bean.setConfigResultMessage(resultMessage);
            bean.setLoadMode(worker.getLoadMode());
            if (worker.getParams() != null) {
                bean.setEventDataJsonObject(worker.getParams().getEventDataJsonObject());
            }

            // Reported both to the ad stats reporter and to the app statistics, with event type 3.
            AdStatsReporter2.reportStrategy(bean);
            com.xm.ark.statistics.StatisticsManager.getInstance(worker.getContext()).reportAppInfo(3, worker.adScene, "", "", resultMessage);

            // The listener is failed on the UI thread after reporting.
            ThreadUtils.runInUIThread(() -> notifyFailed(resultMessage));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Takes over the position config and decides how to load: routing or a pooled loader for
         * flag 1, the attached loader for flag 8, an early success for flag 128, a failure report
         * for empty configs, and otherwise a new chain with a timeout.
         */
        @Override
        public void onSuccess(PositionConfigBean config) {
            // A missing or cancelled worker drops the result.
            if (worker == null || worker.isAdReady()) {
                for (int i = 0; i < 10; i++) {
                }
                return;
            }

            // Ids are copied before any branch, so getSourceKey and the pool keys see this config.
            worker.adRequestId = config.getVAdPosId();
            worker.adPositionType = config.getAdPositionType();
            worker.adPositionTypeName = config.getAdPositionTypeName();

            worker.helper.applyPosition(config, sessionId);

            // For adPositionType 3, cache-only or bidding runs key everything on "3"; other runs
            // use the virtual position id or positionId2.
            if (worker.isCacheOnly() || worker.isBiddingStg()) {
                //只加载缓存  (竞价)策略，(广告源为int类型的adPositionType)
                worker.positionId = String.valueOf(config.getAdPositionType());
            } else { //普通策略
                worker.positionId = worker.getSourceKey();
            }

            // Automatic or bid strategies switch on the config override in AdConfigManager.
            if (config.isAutoStrategy() || config.isBidStrategy()) {
                String tag = AdStatsReporter2.TAG;
                String logMessage = worker.getPositionId() + StringDecoder.decode("");
                AdConfigManager.getInstance().enableOverride();
            }

            // Flag 1 tries routing by scene first and ends on success; otherwise a pooled loader
            // starts loading, and only if none is found does it fall through.
            if (worker.isSingleFlag()) {
                if (!TextUtils.isEmpty(worker.getAdScene())) {
                    if (AdRouteManager.getInstance().tryRoute(worker.getAdScene(), worker)) {
                        worker.resetLogBuilder();
                        String logMessage = StringDecoder.decode("") + worker.getAdPosId2()
                            + StringDecoder.decode("") + worker.getAdScene() + StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    } else {
                        worker.resetLogBuilder();
                        String logMessage = StringDecoder.decode("") + worker.getAdPosId2() + StringDecoder.decode("") + worker.getAdScene() + StringDecoder.decode("");
                    }
                }
                AdLoader finalLoader = worker.selectLoader(config);
                if (finalLoader != null) {
                    worker.startLoad(config, finalLoader, sessionId);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
            }

            // Unlike requestAd, flag 8 here needs an attached loader, otherwise it falls through.
            if (worker.isSplashStg() && worker.adLoader != null) {
                worker.configureLoader(config, worker.adLoader);
                worker.resetLogBuilder();
                String logMessage = worker.getAdPosId2() + " " + worker.getAdScene() + StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            // Checks the key-factory pool with the positionId just set above.
            if (worker.isFlag128Set() && AdCachePool.getKeyFactory().getLoader(worker.positionId) != null) {
                worker.resetLogBuilder();
                String logMessage = worker.getAdPosId2() + " " + worker.getAdScene() + StringDecoder.decode("");
                worker.helper.applyFallbackConfig(config);
                if (worker.adListener != null) {
                    worker.adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            // Applied before the empty-config check, so the early failure path still carries the
            // primary statistics.
            worker.helper.applyPrimaryConfig(config);

            int adPositionType = config.getAdPositionType();
            // Best-waiting time comes from the global ad config for this position type.
            int stlWaitTime = AdConfigManager.getInstance().getAdConfig(adPositionType).timeoutMillis;
            AdStatisticsRecord statBean = worker.getConfig(sessionId);
            long buildBeginTime = statBean.getTimestamp();

            // An empty config that still has a strategy id is reported with result code 0 and then
            // failed on the UI thread with the position name.
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                StatisticsAdBean originStrategy = StatisticsAdBean.makeCommonStatisticsAdBean(config);
                originStrategy.setTargetAdWorkerHashCode(worker.hashCode());
                AdStatsReporter2.applyPositionConfig(originStrategy, config);
                originStrategy.setSessionId(sessionId);
                originStrategy.setAdPosId(worker.getAdPosId2());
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
                    // With no flag-based type, the strategy type reflects whether the config came
                    // from the cache.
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
                if (worker.getParams() != null) {
                    originStrategy.setEventDataJsonObject(worker.getParams().getEventDataJsonObject());
                }
                AdStatsReporter2.reportStrategy(originStrategy);

                worker.resetLogBuilder();
                String logMessage = worker.getAdPosId2() + " " + worker.getAdScene() + StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> notifyFailedWithPosition(config));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }

            //上报报点数据
            long buildCostTime = SystemClock.uptimeMillis();
            statBean.setCostTime(buildCostTime);
            // The start strategy bean is stored on the session record below; requestAd(String),
            // copyStatistics, updateBidInfo and setAutoConfig all read it.
            StatisticsAdBean originStrategy = StatisticsAdBean.makeCommonStatisticsAdBean(config);

            originStrategy.setSessionId(sessionId);
            originStrategy.setAdPosId(worker.getAdPosId2());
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
            if (worker.getParams() != null) {
                originStrategy.setEventDataJsonObject(worker.getParams().getEventDataJsonObject());
            }
            originStrategy.setCachePrice(worker.getEcpm());

            AdStatsReporter2.applyPositionConfig(originStrategy, config);

            statBean.setStatisticsBean(originStrategy);
            // A separate finish bean is reported now, spanning from the config request stamp to
            // the finish time.
            StatisticsAdBean finishStrategy = StatisticsAdBean.makeCommonStatisticsAdBean(config);
            AdStatsReporter2.applyPositionConfig(finishStrategy, config);

            finishStrategy.setSessionId(sessionId);
            finishStrategy.setTargetAdWorkerHashCode(worker.hashCode());
            finishStrategy.setAdPosId(worker.getAdPosId2());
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
            if (worker.getParams() != null) {
                finishStrategy.setEventDataJsonObject(worker.getParams().getEventDataJsonObject());
            }
            AdStatsReporter2.reportStrategy(finishStrategy);

            worker.appendDebugLog(StringDecoder.decode("") + worker.getAdSourceId());
            worker.appendDebugLog(StringDecoder.decode("") + worker.getAdPosId2());
            worker.appendDebugLog(StringDecoder.decode("") + config.getCpAdPosId());
            worker.appendDebugLog(StringDecoder.decode("") + config.getVAdPosId());
            worker.appendDebugLog(StringDecoder.decode("") + config.getAdPosName());
            worker.appendDebugLog(StringDecoder.decode("") + config.getStgId());

            worker.resetLogBuilder();
            String requestLog = StringDecoder.decode("") + worker.getAdSourceId()
                + StringDecoder.decode("") + worker.getAdPosId2() + StringDecoder.decode("");

            worker.resetLogBuilder();
            String positionLog = StringDecoder.decode("") + worker.getAdSourceId() + StringDecoder.decode("") + worker.getAdPosId2()
                + StringDecoder.decode("") + config.getVAdPosId();

            // A missing chain afterwards means nothing can load, and the failure is handled on the
            // UI thread.
            worker.loadAd(sessionId, config);
            if (worker.getCurrentLoader() == null) {
                worker.resetLogBuilder();
                String logMessage = StringDecoder.decode("") + worker.getAdSourceId()
                    + StringDecoder.decode("") + worker.getAdPosId2() + StringDecoder.decode("");

                ThreadUtils.runInUIThread(() -> handleLoadResult());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            // 广告加载正常流程
            worker.reportCacheStatus(sessionId);

            worker.resetLogBuilder();
            String logMessage = StringDecoder.decode("") + worker.getAdPosId2();
            final AdWorker adWorker0 = worker;
            // logEnabled is cleared before starting, so the next loadAd may show its debug toast
            // again.
            adWorker0.setLoadingState(false);
            adWorker0.getCurrentLoader().startLoad();
            final int loaderCount = worker.countLoaderChain();
            // Pending timeouts are removed first, so only this chain's timer can end the progress
            // state.
            adWorker0.handler.removeCallbacksAndMessages(null);
            // The timer runs for the group count times the head timeout; for 2 groups and 3000 ms
            // it calls onLoadFinished after 6000 ms, even if no callback arrived.
            adWorker0.handler.postDelayed(
                () -> {
                    adWorker0.onLoadFinished();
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
