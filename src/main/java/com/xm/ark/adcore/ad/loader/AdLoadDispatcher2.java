/*
 * Builds the chain of ad loaders for one ad position request from a PositionConfigBean. loadAds
 * unpacks LoadParams and walks two config lists. Bid configs become loaders in a single parallel
 * group: an EcpmCacheLoader when bidding, an AdLoaderStratifyGroup otherwise. Default configs,
 * each screened by loadSingle, go into a singly linked list of AdLoaderStratifyGroup2 groups split
 * by priority. tryCreateLoader and createLoader turn one config item into a configured AdLoader,
 * or null when no real loader exists for it. The parallel group is returned with the list's head
 * as its parent; without a parallel group, the head of the list is returned.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdLoaderManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.ArrayList;

import unnamed.AdLoaderFactory;
import unnamed.AdStatsReporter2;

/**
 * loader factory and builder.
 */
public class AdLoadDispatcher2 {


    /**
     * 根据配置信息生成AdLoader
     *
     * @param sessionId              SESSIONID
     * @param context                android context
     * @param positionConfigBean     {@link PositionConfigBean.PositionConfigItem}
     * @param listener               广告请求回调
     * @param sceneRequest           {@link SceneAdRequest}
     * @param requestConfigTimeCost  获取广告配置消耗了多长时间
     * @param positionId             广告位id
     * @param worker                 AdWorker
     * @param cacheExpireTimeSeconds 缓存超时时间
     * @return AdLoader
     */
    private static AdLoader tryCreateLoader(String sessionId,
                                            Context context,
                                            PositionConfigBean.PositionConfigItem positionConfigBean,
                                            IAdListener2 listener,
                                            AdWorkerParams adWorkerParams,
                                            SceneAdRequest sceneRequest,
                                            long requestConfigTimeCost,
                                            String positionId,
                                            AdWorker worker,
                                            int cacheExpireTimeSeconds) {
        // Looks up the AdSource registered for the item's platform and builds a loader through
        // createLoader, then fills in session, scene, timing and cache data. It returns null in
        // two cases: no source is registered (reported as 501) or only a FallbackAdLoader could be
        // built (reported as 502). Callers treat null as "skip this item".
        String originalPlatform = positionConfigBean.getAdPlatform();
        AdSource source = AdSourceManager.requireInstance().getSource(originalPlatform);
        // With no registered source, a FallbackAdLoader is still built around a NamedAdSource so
        // that its statistics bean can carry the 501 report; that loader is then thrown away.
        if (source == null) {
            String message = StringDecoder.decode("") + originalPlatform;
            NamedAdSource namedAdSource = new NamedAdSource(originalPlatform);

            AdLoader loader = new FallbackAdLoader(context, namedAdSource, positionConfigBean, listener, adWorkerParams, positionId);
            AdStatsReporter2.reportSourceRequest(loader.getStatisticsAdBean(), 501, StringDecoder.decode(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // createLoader never returns null: it ends with a FallbackAdLoader, which is why the
        // instanceof check below is the way to detect an unsupported item.
        AdLoader loader = createLoader(context, source, positionConfigBean, listener, adWorkerParams, positionId);
        loader.setSceneAdRequest(sceneRequest);
        loader.setRequestConfigTimeCost(requestConfigTimeCost);
        // The worker and session are set here and again on the next line and on the statistics
        // bean, so every report from this loader is tied to the current session.
        loader.setTargetWorker(worker, sessionId);
        loader.setSessionId(sessionId);
        // The expiry comes from the global per-position-type config passed in by the caller, not
        // from the item itself.
        loader.setCacheExpireTime(cacheExpireTimeSeconds);

        loader.getStatisticsAdBean().setSessionId(sessionId);

        // A fallback here means the platform is registered but neither factory supports this item;
        // it is reported as 502 and dropped, so callers only ever see real loaders or null.
        if (loader instanceof FallbackAdLoader) {
            AdStatsReporter2.reportSourceRequest(loader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }


    /**
     * load ads.
     *
     * @param loadParams 广告加载参数
     * @return AdLoaderStratifyGroup2
     */
    public static AdLoaderStratifyGroup2 loadAds(LoadParams loadParams) {
        // Position id, listener and worker params are taken from the worker, not from LoadParams,
        // so the worker must already be set up for this position.
        final String sessionId = loadParams.sessionId;
        final boolean bidding = loadParams.isBidding;
        final Context context = loadParams.context;
        final PositionConfigBean positionConfig = loadParams.positionConfig;
        final AdWorker worker = loadParams.worker;
        final String positionId = worker.getPositionId();
        final String tag = loadParams.tag;
        final IAdListener2 listener = worker.getAdListener();
        final AdWorkerParams adWorkerParams = worker.getParams();
        final SceneAdRequest sceneRequest = loadParams.sceneRequest;
        final long requestConfigTimeCost = loadParams.requestConfigTimeCost;

        // isReady marks the auto strategy. isBid2 is stricter than isBid: it needs a non-empty bid
        // list and a config that was not served from cache. For example, isBid true with three bid
        // items but a cached config gives isBid2 false.
        int loadType = positionConfig.getAutoStrategyType();
        boolean isReady = positionConfig.isAutoStrategy();
        boolean isBid = positionConfig.isBidStrategy();
        boolean isBid2 = isBid && positionConfig.getBidConfigs() != null && positionConfig.getBidConfigs().size() > 0
                && !positionConfig.isConfigFromCache();

        // Runs only when logging is on and a bid strategy was requested but downgraded; the two
        // branches tell the cached-config case apart from the empty-list case.
        if (LogUtils.isLogEnable() && isBid && !isBid2) {
            if (positionConfig.isConfigFromCache()) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            }
        }

        String cacheLoadTag = positionConfig.getAutoStrategyId();
        // Collects the loaders of the default chain through bindLoader and is later linked to the
        // parallel group through bindChain.
        CsjSequenceBinder csjSequenceBinder = new CsjSequenceBinder(positionId);
        int adPositionType = positionConfig.getAdPositionType();
        // Both groups and every loader share this global item's cache expiry and timeout, which
        // are chosen by the position type.
        GlobalConfigBean.AdConfigItem globalConfig = AdConfigManager.getInstance().getAdConfig(adPositionType);

        int cacheExpireTime = 0;
        int timeout = 0;
        cacheExpireTime = globalConfig.cacheExpireTime;
        timeout = globalConfig.timeoutMillis;
        // A null bid list is treated as empty, so the first loop is simply skipped.
        ArrayList<PositionConfigBean.PositionConfigItem> cacheConfigs = positionConfig.getBidConfigs() != null ? positionConfig.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> defaultConfigs = positionConfig.getAdConfig();
        // In parallel-bid mode the default list becomes one empty placeholder item. The second
        // loop then runs once and makes exactly one chain group with priority 1, without creating
        // a loader from the placeholder.
        if (isBid2) {
            defaultConfigs = new ArrayList<>();
            PositionConfigBean.PositionConfigItem bidConfig = new PositionConfigBean.PositionConfigItem();
            defaultConfigs.add(bidConfig);
        }

        // The filter exists only in debug builds. accept returning true means the item is blocked:
        // it sets shouldExit, which later triggers a toast.
        ConfigFilter filter = (!AdCoreManager.isDebug()) ? null : new PlatformSwitchChecker();
        // One SceneLoadRequest object, holding a fresh AdLoaderManager, is shared by every group
        // this call creates.
        AdLoadConfig.SceneLoadRequest request = new AdLoadConfig.SceneLoadRequest();
        request.setRequest(sceneRequest);
        request.setTimestamp(requestConfigTimeCost);
        request.setState(new AdLoaderManager());

        // At most one of these two is filled in during the first loop, and the bidding flag
        // decides which one.
        EcpmCacheLoader ecpmCacheLoader = null;

        AdLoaderStratifyGroup stratifyGroup = null;

        boolean shouldExit = false;
        // First pass: only bid items, which feed the single parallel group.
        for (PositionConfigBean.PositionConfigItem cacheConfig : cacheConfigs) {
            if (filter != null && filter.accept(cacheConfig)) {
                shouldExit = true;
                continue;
            }
            AdLoader _loader = tryCreateLoader(sessionId, context, cacheConfig, listener, adWorkerParams, sceneRequest, requestConfigTimeCost, positionId, worker, cacheExpireTime);
            // Null means the platform is unregistered or unsupported; the item is skipped without
            // stopping the loop.
            if (_loader == null) {
                String platform = cacheConfig.getAdPlatform();
                String msg = StringDecoder.decode("") + platform;
                String detail = platform + StringDecoder.decode("");
                continue;
            }
            // The whole position config is handed to the loader as its limit config.
            _loader.setLimitConfig(positionConfig);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            cacheConfig.getAdId();
            // The three exclusions are checked in this order, and the first match reports result
            // code 1, 2 or 3. A matching loader is not added to any group.
            PlatformFilter platformFilter = new PlatformFilter();
            if (platformFilter.isPlatformExcluded(cacheConfig)) {
                AdStatsReporter2.reportAdRequestResult(_loader.getStatisticsAdBean(), 1);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (platformFilter.isPositionExcluded(cacheConfig)) {
                AdStatsReporter2.reportAdRequestResult(_loader.getStatisticsAdBean(), 2);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (platformFilter.isNotEligible(cacheConfig)) {
                AdStatsReporter2.reportAdRequestResult(_loader.getStatisticsAdBean(), 3);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Only loaders that can calculate ECPM join the parallel group; any others are
                // dropped from this pass without a report.
                if (_loader.isSupportCalculateECPM()) {
                    AdLoadConfig config = new AdLoadConfig();
                    config.setWorker(worker);
                    // Priority 0 marks this parallel group's config, unlike the chain groups,
                    // which take the item priority or 1.
                    config.setPriority(0);
                    config.setPlacementId(positionId);
                    config.setRequestId(tag);
                    config.setListener(listener);
                    config.setContext(context);
                    config.setParams(adWorkerParams);
                    config.setExtra(positionConfig.getStgId());
                    config.setStatus(adPositionType);
                    config.setSource(sessionId);
                    config.setRequest(request);
                    config.setReady(isReady);
                    config.setCount(loadType);
                    config.setTag(cacheLoadTag);
                    config.setEnabled(isBid);
                    // When bidding, a loader must support preloading. Otherwise its bid-auto
                    // statistics are reset, code 508 is reported, and it is skipped.
                    if (bidding) {
                        if (!_loader.isSupportPreLoad()) {
                            _loader.fixBidAutoStatistics(false);
                            AdStatsReporter2.reportSourceRequest(_loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                            String msg = StringDecoder.decode("") + cacheConfig.getAdPlatform();
                            continue;
                        }
                        // The group is created lazily from the first accepted loader's config,
                        // with the global timeout and the strategy from createStrategy; all later
                        // loaders join the same group.
                        if (ecpmCacheLoader == null) {
                            ecpmCacheLoader = new EcpmCacheLoader(config);
                            ecpmCacheLoader.setTimeout(timeout);
                            ecpmCacheLoader.setBiddingHelper(createStrategy(ecpmCacheLoader, isReady, isBid2));
                        }
                        ecpmCacheLoader.addLoader(_loader);
                        // Each loader records the group's timeout as its stratify waiting time.
                        _loader.getStatisticsAdBean().setStratifyBestWaiting(ecpmCacheLoader.getTimeout());
                    } else {
                        if (stratifyGroup == null) {
                            stratifyGroup = new AdLoaderStratifyGroup(config);
                            stratifyGroup.setTimeout(timeout);
                            stratifyGroup.setBiddingHelper(createStrategy(stratifyGroup, isReady, isBid2));
                        }
                        // Non-bidding counterpart of the branch above, using AdLoaderStratifyGroup
                        // instead of EcpmCacheLoader.
                        stratifyGroup.addLoader(_loader);
                        _loader.getStatisticsAdBean().setStratifyBestWaiting(stratifyGroup.getTimeout());
                    }
                }
            }
        }


        // Head and tail of the chain; groups are linked through setNextGroup, and appends always
        // go to the tail.
        AdLoaderStratifyGroup2 headGroup = null;
        AdLoaderStratifyGroup2 tailGroup = null;

        // 上一个Conditional使用的优先级
        int lastConditionalPriority = -1;
        // Second pass: default items are split into chain groups by priority.
        for (PositionConfigBean.PositionConfigItem defaultConfig : defaultConfigs) {
            // In auto or parallel-bid mode no loader is built from a default item; only the group
            // itself is created.
            boolean isBid3 = (isReady || isBid2);
            AdLoader _loader = null;
            if (!isBid3){
                // loadSingle screens one item. A debug-filter block is ORed into shouldExit, so
                // one blocked item is enough for the toast.
                LoadResult loadResult = loadSingle(loadParams, defaultConfig , globalConfig, filter);
                shouldExit |= loadResult.blocked;
                _loader = loadResult.loader;
                if (_loader == null){
                    // Skipped items reach neither the priority check nor the group creation, so
                    // they cannot open an empty group.
                    continue;
                }
                csjSequenceBinder.bindLoader(_loader);
            }

            // Only consecutive items with equal priority share a group. For example, priorities 1,
            // 1, 2, 1 give three groups: [1, 1], [2] and [1]. Forcing 1 in auto or parallel-bid
            // mode keeps everything in one group.
            int priority = defaultConfig.getPriorityS();
            if (isBid3){
                priority = 1;
            }

            if (lastConditionalPriority != priority) {
                AdLoaderStratifyGroup2 conditionalLoader = null;
                AdLoadConfig params = new AdLoadConfig();
                params.setWorker(worker);
                params.setPriority(priority);
                params.setPlacementId(positionId);
                params.setRequestId(tag);
                params.setListener(listener);
                params.setContext(context);
                params.setParams(adWorkerParams);
                params.setExtra(positionConfig.getStgId());
                params.setSource(sessionId);
                params.setRequest(request);
                params.setStatus(adPositionType);
                params.setReady(isReady);
                params.setCount(loadType);
                params.setTag(cacheLoadTag);
                params.setEnabled(isBid);
                // The group class depends on the mode (auto, parallel bid or plain) and on the
                // bidding flag, giving six possible classes.
                if (isReady) {
                    if (bidding) {
                        conditionalLoader = new DirectAdLoader(params, positionConfig);
                    } else {
                        conditionalLoader = new PoolingAdLoader(params, positionConfig);
                    }
                } else if (isBid2) {
                    if (bidding) {
                        conditionalLoader = new CacheableAdLoader(params, positionConfig);
                    } else {
                        conditionalLoader = new CacheFallbackLoader(params, positionConfig);
                    }
                } else {
                    if (bidding) {
                        conditionalLoader = new CacheAdLoader(params);
                    } else {
                        conditionalLoader = new StratifyAdLoaderGroup(params);
                    }
                }
                // The parallel group from the first pass observes every chain group, so it learns
                // about their progress; no observer is added when the first pass produced no
                // group.
                ParallelAdLoader biddingHelper = bidding ? ecpmCacheLoader : stratifyGroup;
                if (biddingHelper != null) {
                    conditionalLoader.registerObserver(biddingHelper);
                }
                conditionalLoader.setTimeout(timeout);

                // The first group becomes the head, and each new group is appended after the
                // current tail.
                if (headGroup == null) {
                    headGroup = conditionalLoader;
                } else {
                    tailGroup.setNextGroup(conditionalLoader);
                }
                tailGroup = conditionalLoader;
                lastConditionalPriority = priority;
            }

            // The loader goes into the tail, which is the group just created or reused for its
            // priority.
            if (!isBid3 && _loader != null) {
                tailGroup.addLoader(_loader);
            }
        }


        // Shown once per call, after both passes, if the debug filter blocked any item.
        if (shouldExit) {
            Toast.makeText(AdCoreManager.getAppContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        // Picked with the same bidding flag as in the first pass, so it is the group that was
        // actually built there, or null.
        ParallelAdLoader strategy = bidding ? ecpmCacheLoader : stratifyGroup;
        // The chain binding is skipped in auto mode.
        if (!isReady) {
            csjSequenceBinder.bindChain(strategy, positionId);
        }
        // With a parallel group, that group is returned and the chain is reachable as its parent.
        // Otherwise the chain head is returned, which is null when no default item produced a
        // group.
        if (strategy != null) {
            if (headGroup != null) {
                strategy.setParentGroup(headGroup);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return strategy;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return headGroup;
    }

    /**
     * Outcome of loadSingle. loader is set only on success, message holds the reason for a skip,
     * and blocked is set only by the debug filter.
     */
    protected static final class LoadResult {
        protected AdLoader loader;
        protected String message;
        protected boolean blocked;
    }


    /**
     * Picks the bidding helper for a parallel group: AdLoadDispatcher in auto mode, otherwise
     * BiddingAdLoader when the flag (isBid2 from loadAds) is set, else AdLoadController.
     */
    private static LoadTaskListener createStrategy(ParallelAdLoader group, boolean isReady, boolean isBid) {
        LoadTaskListener strategy = (isReady ? new AdLoadDispatcher(group) : (isBid ? new BiddingAdLoader(group) : new AdLoadController(group)));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return strategy;
    }


    /**
     * 根据配置信息生成AdLoader
     *
     * @param context          android context
     * @param source           数据源
     * @param positionConfig   {@link PositionConfigBean.PositionConfigItem}
     * @param listener         广告请求回调
     * @param adWorkerParams   {@link AdWorkerParams}
     * @param positionId       广告位ID
     * @return AdLoader
     */
    public static AdLoader createLoader(Context context,
                                        AdSource source,
                                        PositionConfigBean.PositionConfigItem positionConfig,
                                        IAdListener listener,
                                        AdWorkerParams adWorkerParams,
                                        String positionId) {
        AdLoader loader = null;
        // Tries the main factory first, then the component factory, and finally wraps the item in
        // a FallbackAdLoader, so the result is never null. An item supported by both factories
        // gets its loader from the first.
        loader = AdLoaderFactory.createLoader(context, source, positionConfig, listener, adWorkerParams, positionId);
        if (loader != null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return loader;
        }
        loader = AdComponentLoaderFactory.createLoader(context, source, positionConfig, listener, adWorkerParams, positionId);
        if (loader != null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return loader;
        }

        FallbackAdLoader fallbackAdLoader = new FallbackAdLoader(context, source, positionConfig, listener, adWorkerParams, positionId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return fallbackAdLoader;
    }

    /**
     * Exclusion checks on the item's platform and position type, used in the same order by both
     * loadAds and loadSingle.
     */
    private static final class PlatformFilter {

        public boolean isPlatformExcluded(PositionConfigBean.PositionConfigItem positionConfig) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (positionConfig.getAdPlatform().equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        public boolean isPositionExcluded(PositionConfigBean.PositionConfigItem positionConfig) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String platform = positionConfig.getAdPlatform();
            positionConfig.getAdPositionType();
            if (platform.equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
                return false;
            }
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }

        public boolean isNotEligible(PositionConfigBean.PositionConfigItem positionConfig) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
    }

    /**
     * Screens one default item in a fixed order: debug filter, ECPM guard, loader creation,
     * preload support when bidding, the three platform exclusions, and the show-count cap. Any
     * failure returns a result with a message and no loader. Only the final step sets
     * result.loader.
     */
    protected static LoadResult loadSingle(LoadParams loadParams,
                                           PositionConfigBean.PositionConfigItem config,
                                           GlobalConfigBean.AdConfigItem globalConfig,
                                           @Nullable ConfigFilter filter) {
        LoadResult result = new LoadResult();
        final String sessionId = loadParams.sessionId;
        final boolean bidding = loadParams.isBidding;
        final Context context = loadParams.context;
        final PositionConfigBean positionConfig = loadParams.positionConfig;
        final AdWorker worker = loadParams.worker;
        final String positionId = worker.getPositionId();
        final IAdListener2 listener = worker.getAdListener();
        final AdWorkerParams adWorkerParams = worker.getParams();
        final SceneAdRequest sceneRequest = loadParams.sceneRequest;
        final long requestConfigTimeCost = loadParams.requestConfigTimeCost;
        int cacheExpireTime = globalConfig.cacheExpireTime;
        int timeout = globalConfig.timeoutMillis;
        int i = 0;
        // A blocked item returns with blocked true and no loader; loadAds ORs this flag into its
        // toast decision.
        if (filter != null && filter.accept(config)) {
            result.blocked = true;
            result.message = StringDecoder.decode("");
            for (; i < 10; i++) {
            }
            return result;
        }


        // When the worker has a pending error and already holds an ECPM at least this item's
        // thirdEcpm, the item cannot beat it and is skipped. For example, worker 50 against item
        // 30 is skipped, while item 60 continues. A null on either side disables the guard.
        Double current = config.getThirdEcpm();
        if (worker.hasPendingError() && worker.getEcpm() != null && current != null && worker.getEcpm() >= current) {
            String msg = StringDecoder.decode("") + config.getAdId() + StringDecoder.decode("") + current
                    + StringDecoder.decode("") + worker.getEcpm() + StringDecoder.decode("");
            result.message = msg;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        // Shares tryCreateLoader with the bid pass, so the same 501/502 reporting applies here.
        AdLoader loader = tryCreateLoader(sessionId,
                context,
                config,
                listener,
                adWorkerParams,
                sceneRequest,
                requestConfigTimeCost,
                positionId,
                worker,
                cacheExpireTime);
        String msg = "";
        if (loader == null) {
            String formatMessage = StringDecoder.decode("") + config.getAdPlatform();
            result.message = formatMessage;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        loader.setLimitConfig(positionConfig);
        // Same preload rule as in the bid pass: when bidding, a loader without preload support is
        // reported as 508 and rejected.
        if (bidding && !loader.isSupportPreLoad()) {
            loader.fixBidAutoStatistics(false);
            AdStatsReporter2.reportSourceRequest(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
            msg = StringDecoder.decode("") + config.getAdPlatform();
            result.message = msg;
            for (int j = 0; j < 10; j++) {
            }
            return result;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        config.getAdId();
        // A match reports code 1, 2 or 3 on the loader's statistics and returns the result without
        // a loader.
        PlatformFilter platformFilter = new PlatformFilter();
        if (platformFilter.isPlatformExcluded(config)) {
            AdStatsReporter2.reportAdRequestResult(loader.getStatisticsAdBean(), 1);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            msg = StringDecoder.decode("");
            result.message = msg;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }
        if (platformFilter.isPositionExcluded(config)) {
            AdStatsReporter2.reportAdRequestResult(loader.getStatisticsAdBean(), 2);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            msg = StringDecoder.decode("");
            result.message = msg;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }
        if (platformFilter.isNotEligible(config)) {
            AdStatsReporter2.reportAdRequestResult(loader.getStatisticsAdBean(), 3);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            msg = StringDecoder.decode("");
            result.message = msg;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        // 判断广告源展示次数
        loader.setNeedRecordShowCount(false);
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The show-count cap applies only when the item has a record key, the position's ecpmLimit
        // is not Integer.MAX_VALUE, and thirdEcpm is non-null and at least that limit. In all
        // other cases the loader keeps recording off and passes.
        String recordShowCountKey = config.getRecordShowCountKey();
        if (recordShowCountKey == null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
            String keyMsg = StringDecoder.decode("") + recordShowCountKey;
            int ecpmLimit = positionConfig.getEcpmLimit();
            StringDecoder.decode("");
            String limitMsg = StringDecoder.decode("") + ecpmLimit;
            // Integer.MAX_VALUE stands for "no ECPM limit", so the cap is skipped.
            if (ecpmLimit == Integer.MAX_VALUE) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String ecpmMsg = StringDecoder.decode("") + current;
                if (current != null) {
                    if (current >= ecpmLimit) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        int maxShowCount = config.getMaxShowCount();
                        StringDecoder.decode("");
                        String maxMsg = StringDecoder.decode("") + maxShowCount;
                        // For example, limit 100, item ECPM 120, max 3: a count of 3 rejects the
                        // item with code 4, while a count of 2 keeps it with show recording turned
                        // on.
                        int showCount = AdLoadCounter.getInstance().getSourceLoadCount(recordShowCountKey);
                        StringDecoder.decode("");
                        String countMsg = StringDecoder.decode("") + showCount;
                        // Recording is enabled before the count check, but a rejected loader is
                        // not returned, so only loaders that are kept go on to record shows.
                        loader.setNeedRecordShowCount(true);
                        if (showCount >= maxShowCount) {
                            AdStatsReporter2.reportAdRequestResult(loader.getStatisticsAdBean(), 4);
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            msg = StringDecoder.decode("");
                            result.message = msg;
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return result;
                        }
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The waiting time is the global timeout, matching what loadAds sets for loaders in the
        // parallel group.
        loader.getStatisticsAdBean().setStratifyBestWaiting(timeout);
        result.loader = loader;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }


    /**
     * Mutable holder for one loadAds call, read by both loadAds and loadSingle. worker must be
     * non-null because position id, listener and params are taken from it. tag is read only by
     * loadAds, for the group configs.
     */
    public static final class LoadParams {
        public AdWorker worker;
        public String sessionId;
        public boolean isBidding;
        public Context context;
        public SceneAdRequest sceneRequest;
        public String tag;
        public PositionConfigBean positionConfig;
        public long requestConfigTimeCost;
    }
}
