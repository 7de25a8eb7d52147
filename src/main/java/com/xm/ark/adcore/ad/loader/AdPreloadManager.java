/*
 * Preloads ad slots ahead of use and keeps at most one load in progress per slot key.
 * requestPreloadConfig fetches a PreLoadBean, and onPreLoadBean starts up to queueSize loads from
 * its position list. Each finished load starts the next listed entry, so the list drains as a
 * chain. Once no load from the list is in flight and doNext is set, a one-time pool refresh is
 * triggered. doPreload reloads a stratify group's worker through a clone, and cacheWorkerLoader
 * copies a cached loader's figures onto a cloned worker as a bid result. A lock-guarded set of
 * in-progress slot keys is shared by both load paths.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdCodeAdPool;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdRecordInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloadManager {

    private static final String TAG = StringDecoder.decrypt("");
    /**
     * Slot keys with a load in progress, read and written only under lock, so neither load path
     * starts a second load for a key already listed here.
     */
    private final Set<String> loadingIds = new HashSet<>();
    /**
     * Beans whose load has started but not finished; refill treats an empty queue as the sign that
     * the current batch is done.
     */
    private final List<PreLoadBean.AdConfigBean> queue = new CopyOnWriteArrayList<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Set by fillCache so refreshPositions runs at most once while the flag stays set;
     * isCacheLoading reports it.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Drops requestPreloadConfig calls while a config request is pending; both callbacks clear it.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * flushCache calls refreshPools only when this flag moves from false to true.
     */
    private final AtomicBoolean flushing = new AtomicBoolean(false);
    /**
     * Cap on loads started at once from one config; it starts at 3 and each config's
     * adLoadQueueSize replaces it.
     */
    private int queueSize = 3;

    private void removeLoadingId(String id) {
        lock.writeLock()
            .lock();
        try {
            loadingIds.remove(id);
        } finally {
            lock.writeLock()
                .unlock();
        }
    }

    private boolean isLoading(String id) {
        try {
            lock.readLock()
                .lock();
            return loadingIds.contains(id);
        } finally {
            lock.readLock()
                .unlock();
        }
    }

    private void addLoadingId(String id) {
        lock.writeLock()
            .lock();
        try {
            loadingIds.add(id);
        } finally {
            lock.writeLock()
                .unlock();
        }
    }

    public static AdPreloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Configs that arrive before the SDK is initialized are ignored entirely, including their
     * queue size.
     */
    private void onPreLoadBean(PreLoadBean preLoadBean, boolean doNext) {
        if (!AdCoreManager.isSdkInitialized()) {
            return;
        }
        // Stored before anything else so a later fillCache passes this config's value to
        // refreshPositions.
        queueSize = preLoadBean.adLoadQueueSize;
        final List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
        // An empty list still reaches refill, so a config with nothing to preload can trigger the
        // pool refresh when doNext is set and nothing is in flight.
        if (positionList.isEmpty()) {
            refill(doNext);
            return;
        }
        // 只处理最多 queueSize 个，其余排队
        int size = positionList.size();
        if (positionList.size() >= queueSize) {
            size = queueSize;
        }
        // Example: with 5 entries and queueSize 3, three loads start here and the other two start
        // one at a time as callbacks call preloadList. Each pass reads the current head because
        // preloadOne removes what it consumes. A head that is already cached or loading rolls
        // straight on to the next entry within the same pass, so a pass starts at most one load.
        // The empty check ends the loop once such skips have drained the list.
        for (int i = 0; i < size; i++) {
            if (positionList.isEmpty()) {
                return;
            }
            PreLoadBean.AdConfigBean bean = positionList.get(0);
            preloadOne(positionList, bean, doNext);
        }
    }

    /**
     * Keeps the chain moving after a skip or a finished load by starting the current head.
     */
    private void preloadList(List<PreLoadBean.AdConfigBean> list, boolean doNext) {
        if (!list.isEmpty()) {
            preloadOne(list, list.get(0), doNext);
        }
    }

    private void refill(boolean doNext) {
        if (doNext && queue.isEmpty()) {
            fillCache();
        }
    }

    // 只触发一次缓存填充
    private void fillCache() {
        // compareAndSet lets only one caller through, so concurrent refills cause a single
        // refreshPositions call.
        if (loading.compareAndSet(false, true)) {
            AdPositionLoader.getInstance()
                .refreshPositions(queueSize);
        }
    }

    // 重置缓存池
    void flushCache() {
        if (flushing.compareAndSet(false, true)) {
            LoaderRegistry.getInstance()
                .refreshPools();
        }
    }

    /**
     * 重新预加载一次
     */
    void preload(final AdLoaderStratifyGroup2 adLoaderNode) {
        doPreload(adLoaderNode, true);
    }

    /**
     * 预加载一次
     */
    private void preloadOne(final List<PreLoadBean.AdConfigBean> list,
        final PreLoadBean.AdConfigBean bean, final boolean doNext) {
        String adPosId = bean.adPosId;
        String vAdPosId = bean.vAdPosId;
        // 每次拿头部数据预加载
        String slotKey = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;
        if (AdCachePool.getKeyFactory()
            .containsLoader(slotKey)) {
            list.remove(bean);
            preloadList(list, doNext);
            return;
        }
        // loading中
        if (isLoading(slotKey)) {
            list.remove(bean);
            preloadList(list, doNext);
            return;
        }
        // Marked before the worker is built, so a second pass over the same key skips instead of
        // loading it twice.
        addLoadingId(slotKey);

        SceneAdRequest request = new SceneAdRequest(adPosId);
        final AdWorker fetchWorker = new AdWorker(AdCoreManager.getAppContext(), request, new AdWorkerParams(),
                new AdEventListener() {

                    // Success and failure share one path: clear the key, leave the queue, start
                    // the next entry, then refill, so a failed load does not stall the chain.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        removeLoadingId(slotKey);
                        queue.remove(bean);
                        preloadList(list, doNext);
                        refill(doNext);
                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        super.onAdFailed(errMsg);
                        removeLoadingId(slotKey);
                        queue.remove(bean);
                        preloadList(list, doNext);
                        refill(doNext);
                    }
                });
        // The bean is moved into the queue before the init call, so it is already there when a
        // completion callback removes it.
        list.remove(bean);
        queue.add(bean);
        // A non-empty vAdPosId selects reinitCache; otherwise initCache is used.
        if (!TextUtils.isEmpty(vAdPosId)) {
            fetchWorker.reinitCache();
        } else {
            fetchWorker.initCache();
        }
    }

    /**
     * 请求预加载配置
     */
    public void requestPreloadConfig(final boolean doNext) {
        // While a request is pending, further calls return at once and their doNext value is not
        // used.
        if (requesting.compareAndSet(false, true)) {
            PositionConfigController.getInstance(AdCoreManager.getAppContext())
                .loadPreLoadConfig(new ICommonRequestListener() {
                    @Override
                    public void onSuccess(Object o) {
                        requesting.set(false);
                        // The listener hands back an untyped result that is cast to PreLoadBean
                        // before processing.
                        handleBean((PreLoadBean) o);
                    }

                    @Override
                    public void onFail(String s) {
                        requesting.set(false);
                    }

                    public void handleBean(PreLoadBean bean) {
                        onPreLoadBean(bean, doNext);
                    }
                });
        }
    }

    /**
     * 刷新配置，并且预加载
     */
    public void refreshPreload() {
        requestPreloadConfig(true);
    }

    /**
     * 预填充 cache，如果在池子
     */
    void cacheWorkerLoader(final AdWorker adWorker) {
        if (adWorker == null) {
            return;
        }
        String positionId = adWorker.getPositionId();
        PositionConfigBean configCache = AdConfigCache.getPositionConfig(positionId);
        // Only positions with a stored config that reports isCacheNotEmptyAutoBidding go on.
        if (configCache == null || !configCache.isCacheNotEmptyAutoBidding()) {
            return;
        }
        AdLoader recentAdLoader;
        AdCodeAdPool pool = AdCachePool.getTimeSource();
        // The time-source pool is tried first by fail count text, position and source id; the key
        // factory lookup by source key is the fallback.
        AdLoader timeSourceLoader = pool.pollLoader(adWorker.getFailCountText(), adWorker.getPositionId(), adWorker.getAdSourceId(), false);
        if (timeSourceLoader != null) {
            recentAdLoader = timeSourceLoader;
        } else {
            AdLoader minLoader = AdCachePool.getKeyFactory()
                .getLoader(adWorker.getSourceKey());
            if (minLoader == null) {
                return;
            }
            recentAdLoader = minLoader;
        }
        if (recentAdLoader == null) {
            return;
        }
        // 找到有效缓存
        final AdWorker cloneWorker = AdWorker.cloneWorker(adWorker);
        // The record carries the cached loader's position, source type, ecpm, priority and cache
        // time.
        AdRecordInfo info = new AdRecordInfo();
        info.setDescription(recentAdLoader.getPositionId());
        info.setTitle(recentAdLoader.getSource()
            .getSourceType());
        info.setPrice(recentAdLoader.getEcpm());
        info.setName(recentAdLoader.getStatisticsAdBean()
            .getPriority());
        info.setTimestamp(recentAdLoader.getCacheTime());
        cloneWorker.setBidResult(info);
    }

    /*
     *   adLoaderNode 不为空时预加载
     */
    void doPreload(AdLoaderStratifyGroup2 adLoaderNode,
        final boolean isCycle) {
        if (adLoaderNode == null) {
            return;
        }
        String positionId = adLoaderNode.getAdSlotId();
        final String slotKey = adLoaderNode.slotKey;
        // Only cycle reloads consult the config; a missing config lets the reload go ahead.
        if (isCycle) {
            final PositionConfigBean configCache = AdConfigCache.getPositionConfig(positionId);

            if (configCache != null) {
                if (!configCache.isCacheEmptyAutoPush()) {
                    return;
                }
                // 此层级不循环，首条不预填充
                if (!adLoaderNode.hasCycle()) {
                    return;
                }
            }
        }

        // Shares the in-progress key set with the config-driven preload path.
        if (isLoading(slotKey)) {
            return;
        }
        addLoadingId(slotKey);
        final AdWorker worker = adLoaderNode.getWorker();

        // 每次获取新的 worker
        final AdWorker cloneWorker = AdWorker.cloneWorker(worker);
        cloneWorker.setupListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingId(slotKey);
            }

            @Override
            public void onAdFailed(String errMsg) {
                super.onAdFailed(errMsg);
                removeLoadingId(slotKey);
            }
        });
        // Splash workers use resetCacheState for cycles and release2 otherwise; other positions
        // use reset and resetState.
        if (worker.isSplashStg()) {
            // 开屏
            if (isCycle) {
                cloneWorker.resetCacheState();
            } else {
                cloneWorker.release2();
            }
        } else {
            // 其他位置
            if (isCycle) {
                cloneWorker.reset();
            } else {
                cloneWorker.resetState();
            }
        }
    }

    /**
     * Reports whether fillCache has triggered the position refresh.
     */
    public boolean isCacheLoading() {
        return loading.get();
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the single instance once.
     */
    private static class SingletonHolder {

        private static final AdPreloadManager INSTANCE = new AdPreloadManager();
    }
}
