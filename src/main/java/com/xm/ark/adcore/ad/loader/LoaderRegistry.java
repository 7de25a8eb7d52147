/*
 * Keeps bottom ad pools topped up, one pool at a time, and retries after a delay while any
 * position still has too few cached ads. updateConfig installs the pool config, rebuilds the set
 * of position types and raises the retry limit. loadConfig may first fetch remote high-eCPM
 * config, then calls refreshPools, which builds a fresh work list from the config and hands it to
 * dispatchLoad. dispatchLoad and loadItems take the head of that shared list, request an ad only
 * when the cache is below its minimum and the in-flight cap allows, and continue from the ad
 * listener callbacks until the list is empty. When the list is empty, checkRetryBackoff decides
 * between a 30-second retry and resetting the retry counter. shouldRequestPool is a separate check
 * against the global base-pool config.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.BottomAdPoolItemHolder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 负责按配置依次加载底部广告池的广告，单例
 */
public class LoaderRegistry {
    private static final String LOG_TAG = StringDecoder.decode("");
    /**
     * Set only by updateConfig; while it is null, refreshPools returns at once and
     * getMinCacheCount yields 0 for every position.
     */
    private BottomAdPoolConfig config;
    /**
     * Set by scheduleRetry and cleared by onRetryDelayed; while true, refreshPools starts no new
     * walk.
     */
    private boolean isLoading = false;
    /**
     * Counts consecutive walks that ended with some position still short; reset to 0 when every
     * position is satisfied or the limit is reached.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private static final LoaderRegistry INSTANCE = new LoaderRegistry();
    /**
     * Guards only requestCounts; the other fields are read and written without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Holds only position types from success items, rebuilt on each updateConfig;
     * checkRetryBackoff decides retries from this set alone.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    /**
     * Starts at 2 and updateConfig only ever raises it, so a later config with smaller minimums
     * keeps the larger limit.
     */
    private int maxRetryCount = 2;
    
    /**
     * 各广告位进行中的请求数
     * 使用读写锁保证线程安全
     */
    private final Map<String, Integer> requestCounts = new HashMap<>();
    
    /**
     * 标记广告池列表是否正在依次加载中
     */
    private final AtomicBoolean hasConfiguredItems = new AtomicBoolean(false);

    /**
     * Private so the eagerly created INSTANCE is the only object.
     */
    private LoaderRegistry() {
    }

    public static LoaderRegistry getInstance() {
        LoaderRegistry instance = INSTANCE;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * 检查是否正在等待重试
     */
    private boolean isLoading() {
        boolean loading = isLoading;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loading;
    }

    /**
     * 检查广告池列表是否正在加载中
     */
    private boolean hasConfiguredItems() {
        // True from the moment dispatchLoad starts on a non-empty list until it is called with an
        // empty one, so it spans the whole walk, including time spent waiting on ad callbacks.
        boolean configured = hasConfiguredItems.get();
        for (int i = 0; i < 10; i++) {}
        return configured;
    }


    /**
     * 判断是否需要更多广告
     */
    private boolean needsMoreAds(int positionType) {
        // Example: minimum 3 and 1 cached ad gives true; at 3 cached it gives false. For a type
        // whose minimum is 0 (error items or types not in the config), this is true only if the
        // count were negative.
        int count = getCachedAdCount(positionType);
        int minCacheCount = getMinCacheCount(positionType);
        boolean needMore = count < minCacheCount;
        
        String checkInfo = StringDecoder.decode("") + positionType + StringDecoder.decode("") + count + StringDecoder.decode("") + minCacheCount + StringDecoder.decode("") + needMore;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        
        return needMore;
    }

    /**
     * 调度重试
     */
    private void scheduleRetry(long delay) {
        // The flag is set before posting, so refreshPools calls made during the delay are ignored;
        // the callback runs on the UI thread after delay milliseconds.
        isLoading = true;
        ThreadUtils.runInUIThreadDelayed(this::onRetryDelayed, delay);
        String retryInfo = StringDecoder.decode("") + (delay / 1000) + StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
    }

    private void onRetryDelayed() {
        // 重置加载状态
        isLoading = false;
        StringDecoder.decode("");
        
        // 重新加载配置
        loadConfig();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Entry point for a load cycle; retries also come back through here, so the high-eCPM expiry
     * check runs again on each retry.
     */
    public void loadConfig() {
        //判断是否需要进行线上配置的加载 需要再去加载 否则直接执行数据提取加载
        if (shouldLoadHighEcpm()) {
            StringDecoder.decode("");
            AdPositionLoader.getInstance().fetchConfigFromNetwork(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onFail(String errorMsg) {
                    refreshPools();
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> itemList) {
                    handleConfigs(itemList);
                    for (int i = 0; i < 10; i++) {}
                }

                public void handleConfigs(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> itemList) {
                    refreshPools();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        } else {
            refreshPools();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 刷新广告池
     * 1. 检查配置是否存在
     * 2. 检查广告池列表是否正在加载
     * 3. 检查是否正在等待重试
     * 4. 依次加载广告池
     */
    public void refreshPools() {
        // Nothing can load until updateConfig has supplied a config.
        if (null == config) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return;
        }
        
        // 广告池列表正在加载时不再重复加载
        if (hasConfiguredItems()) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        
        // 正在等待重试时不再加载
        if (isLoading()) {
            StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // A new LinkedList is built on each call, so loadItems can remove items from it without
        // touching the config's own lists.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> itemList = buildItemList(config);
        // An empty list never reaches dispatchLoad, so the in-progress flag stays false and no
        // retry check runs.
        if (!itemList.isEmpty()) {
            dispatchLoad(itemList);
        } else {
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 分发加载
     */
    private void dispatchLoad(List<BottomAdPoolConfig.BottomAdPoolConfigItem> itemList) {
        // Called repeatedly with the same list, which shrinks by one item per step; the empty case
        // ends the walk.
        if (itemList != null && !itemList.isEmpty()) {
            // 标记正在加载
            hasConfiguredItems.set(true);
            loadItems(itemList);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            // 列表已处理完，检查是否需要重试
            hasConfiguredItems.set(false);
            StringDecoder.decode("");
            // The retry decision runs only after every item of the walk has been handled, whether
            // it was requested or skipped.
            checkRetryBackoff();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * 检查是否需要重试，并处理重试逻辑
     */
    private void checkRetryBackoff() {
        StringDecoder.decode("");
        boolean shouldRetry = false;
        // 检查所有位置的缓存是否满足需求
        for (int posType : positionTypes) {
            if (needsMoreAds(posType)) {
                shouldRetry = true;
            }
        }
        if (shouldRetry) {
            waitForRetry();
        } else {
            StringDecoder.decode("");
            // All positions met their minimum, so the next shortage starts again with a full set
            // of retries.
            retryCount.set(0);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 等待重试
     */
    private void waitForRetry() {
        // Example with maxRetryCount 2: the first short walk makes the count 1 and schedules a
        // retry; the second makes it 2, which reaches the limit, so it gives up and resets to 0.
        // Up to maxRetryCount - 1 delayed retries happen per cycle.
        int currentCount = retryCount.incrementAndGet();
        if (currentCount >= maxRetryCount) {
            String giveUpInfo = StringDecoder.decode("") + maxRetryCount + StringDecoder.decode("");
            retryCount.set(0);
        } else {
            // Thirty seconds between retries.
            scheduleRetry(30000L);
            String retryInfo = StringDecoder.decode("") + currentCount + StringDecoder.decode("") + maxRetryCount;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Handles the head item only. If the item's position needs ads and is under its in-flight cap,
     * an AdWorker is created whose listener continues the walk on the same list; otherwise the
     * item is dropped and the walk continues at once.
     */
    private void loadItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> mutableConfigItems) {
        BottomAdPoolConfig.BottomAdPoolConfigItem item = mutableConfigItems.get(0);
        int positionType = item.getAdPositionType();
        String adPoolId = item.getAdPoolId();
        String logInfo = StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType;
        // Counts are keyed by position type, not pool id, so all pools sharing a position type
        // share one in-flight cap.
        String poolKey = String.valueOf(positionType);

        boolean needFetch = needsMoreAds(positionType);
        // Example: minimum 2 with 2 requests already in flight is capped, so this pool is skipped
        // even though the cache is short.
        if (needFetch && !isRequestCapped(poolKey, positionType)) {
            // Incremented before the worker exists; both listener callbacks decrement, so the
            // count returns once the request finishes either way.
            incrementRequestCount(poolKey);

            SceneAdRequest sceneAdRequest = new SceneAdRequest(adPoolId);
            AdWorker adWorker = new AdWorker(AdCoreManager.getAppContext(), sceneAdRequest, new AdWorkerParams(), new AdEventListener() {
                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    decrementRequestCount(poolKey);
                    StringDecoder.decode("");
                    String failInfo = StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType;
                    // A failure still moves on to the next item, so one failing pool does not stop
                    // the rest of the list.
                    dispatchLoad(mutableConfigItems);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    decrementRequestCount(poolKey);
                    StringDecoder.decode("");
                    String loadedInfo = StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType;
                    // Success continues the walk the same way; the cache count is checked again
                    // for the next item of the same position type.
                    dispatchLoad(mutableConfigItems);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });

            adWorker.setErrorInfo(new BottomAdPoolItemHolder(item));
            // Removes the head so the next dispatchLoad from a callback sees only the remaining
            // items.
            mutableConfigItems.remove(item);
            String requestInfo = StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType;
        } else {
            String statusInfo = StringDecoder.decode(!needFetch ? "" : "");
            String msg = StringDecoder.decode("") + statusInfo + StringDecoder.decode("")
                    + adPoolId + StringDecoder.decode("")
                    + positionType;
            // A skipped item is removed and the next one is handled synchronously, without waiting
            // for any callback.
            mutableConfigItems.remove(item);
            dispatchLoad(mutableConfigItems);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 增加请求计数
     * 线程安全：使用写锁保证一致性
     */
    private void incrementRequestCount(String poolKey) {
        lock.writeLock().lock();
        try {
            // A missing key starts at 1.
            Integer count = requestCounts.get(poolKey);
            if (count == null) {
                requestCounts.put(poolKey, 1);
            } else {
                requestCounts.put(poolKey, count + 1);
            }
        } finally {
            lock.writeLock().unlock();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 减少请求计数
     * 线程安全：使用写锁保证一致性
     */
    private void decrementRequestCount(String poolKey) {
        lock.writeLock().lock();
        try {
            // Called only after incrementRequestCount for the same key, so the entry exists; the
            // floor at 0 keeps the count from going negative.
            int newCount = Math.max(0, requestCounts.get(poolKey) - 1);
            requestCounts.put(poolKey, newCount);
        } finally {
            lock.writeLock().unlock();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 判断是否已达到请求上限
     * 线程安全：使用读锁保证一致性
     */
    private boolean isRequestCapped(String poolKey, int positionType) {
        boolean capped;
        lock.readLock().lock();
        try {
            Integer currentCount = requestCounts.get(poolKey);
            // A position with no recorded requests counts as 0 in flight.
            int currentCount1 = currentCount != null ? currentCount : 0;
            int minCacheCount = getMinCacheCount(positionType);
            // The cap equals the minimum cache count, so a position with minimum 0 is always
            // capped.
            capped = currentCount1 >= minCacheCount;
        } finally {
            lock.readLock().unlock();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return capped;
    }

    /**
     * 构建待刷新的广告池列表
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> buildItemList(BottomAdPoolConfig config) {
        // Success items come first, then error items; a LinkedList makes removing the head cheap.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> ret = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> successList = config.successItems;
        if (successList != null && !successList.isEmpty()) {
            ret.addAll(successList);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> errList = config.errorItems;
        if (errList != null && !errList.isEmpty()) {
            ret.addAll(errList);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ret;
    }

    /**
     * 刷新位置类型列表
     */
    private void refreshPositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> successPositionConfigItems = config.successItems;
        // Cleared first so types from an earlier config do not keep driving retries.
        positionTypes.clear();
        if (successPositionConfigItems != null) {
            for (PositionConfigBean item : successPositionConfigItems) {
                int adPositionType = item.getAdPositionType();
                positionTypes.add(adPositionType);
                String typeInfo = StringDecoder.decode("") + adPositionType;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 获取最小缓存数量
     * @param positionType 位置类型
     * @return 最小缓存数量
     */
    private int getMinCacheCount(int positionType) {
        // The first success item with this position type supplies the minimum.
        if (config != null) {
            List<BottomAdPoolConfig.SuccessPositionConfigItem> successPositionConfigItems = config.successItems;
            if (successPositionConfigItems != null) {
                for (BottomAdPoolConfig.SuccessPositionConfigItem item : successPositionConfigItems) {
                    if (positionType == item.getAdPositionType()) {
                        int minCacheCount = item.minCacheAdCount;
                        String countInfo = StringDecoder.decode("") + positionType + StringDecoder.decode("") + minCacheCount;
                        for (int i = 0; i < 10; i++) {}
                        return minCacheCount;
                    }
                }
            }
        }
        // A position listed only among error items has a minimum of 0, so it is never fetched and
        // never triggers a retry.
        if (config != null) {
            List<BottomAdPoolConfig.ErrorPositionConfigItem> failPositionList = config.errorItems;
            if (failPositionList != null) {
                for (BottomAdPoolConfig.ErrorPositionConfigItem item : failPositionList) {
                    if (positionType == item.getAdPositionType()) {
                        String logInfo = StringDecoder.decode("") + item.getAdPoolId() + StringDecoder.decode("") + item.errorMsg + StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return 0;
                    }
                }
            }
        }
        String logInfo = StringDecoder.decode("") + positionType + StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Unknown position types also get 0.
        return 0;
    }

    /**
     * 获取缓存数量
     * @param positionType 位置类型
     * @return 缓存数量
     */
    private int getCachedAdCount(int positionType) {
        // The cache pool's tracer is queried with the position type as a string, the same key form
        // used for requestCounts.
        int count = AdCachePool.getTracer().getPriority(String.valueOf(positionType), false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return count;
    }

    /**
     * 更新配置
     */
    public void updateConfig(HighEcpmPositionConfigBean remote) {
        // A null config is ignored and the previous config stays in place.
        if (remote == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        // The JSON round trip maps the remote bean onto BottomAdPoolConfig by field name and
        // yields a new object on each call.
        this.config = JSON.parseObject(JSON.toJSONString(remote), BottomAdPoolConfig.class);
        StringDecoder.decode("");

        // positionTypes must be rebuilt before the loop below, which reads it.
        refreshPositionTypes(config);
        for (int posType : positionTypes) {
            int minCacheCount = getMinCacheCount(posType);
            // Example: a minimum of 3 gives 5; the limit becomes the largest such value across all
            // positions, and is never below its current value.
            int needed = minCacheCount + 2;
            maxRetryCount = Math.max(maxRetryCount, needed);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 判断是否需要先从线上加载高价广告位配置
     * @return 需要加载时为 true
     */
    private boolean shouldLoadHighEcpm() {
        // True when the locally cached high-eCPM config is judged expired, which makes loadConfig
        // fetch it from the network first.
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = AdConfigCache.loadHighEcpmPositionConfig();
        boolean shouldLoad = AdPositionLoader.getInstance().isConfigExpired(highEcpmPositionConfigBean);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return shouldLoad;
    }

    /**
     * 判断广告池能否在该广告位上请求：广告位配置了广告池列表时，列表中的广告池不请求
     * @return 允许请求时为 true
     */
    public boolean shouldRequestPool(String adPoolId, PositionConfigBean positionConfig) {
        // Returns false only when the global base-pool config has an entry for this position type
        // with a non-empty pool id list that contains adPoolId. A null position, missing global
        // config, empty base-pool list, no entry for the type or an empty id list all allow the
        // request.
        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        if (positionConfig != null && globalConfigBean != null) {
            List<GlobalConfigBean.BasePoolConfig> basePoolConfigList = globalConfigBean.basePoolConfigList;
            if (basePoolConfigList != null && basePoolConfigList.size() != 0) {
                if (AdCoreManager.isDebug()) {
                    StringBuilder debugBuilder = new StringBuilder();
                    debugBuilder.append(StringDecoder.decode(""));
                    for (GlobalConfigBean.BasePoolConfig item : globalConfigBean.basePoolConfigList) {
                        debugBuilder.append(StringDecoder.decode(""));
                        debugBuilder.append(item.adPositionType);
                        debugBuilder.append(StringDecoder.decode(""));
                        List<String> adPoolLists = item.adPoolIds;
                        if (null != adPoolLists) {
                            for (String buyWayId : adPoolLists) {
                                debugBuilder.append(buyWayId).append(StringDecoder.decode(""));
                            }
                        }
                        debugBuilder.append(StringDecoder.decode(""));
                    }
                    debugBuilder.toString();
                }

                int adPositionType = positionConfig.getAdPositionType();
                // Only the first entry with a matching position type decides; later entries for
                // the same type are not checked.
                for (GlobalConfigBean.BasePoolConfig item : globalConfigBean.basePoolConfigList) {
                    if (adPositionType == item.adPositionType) {
                        List<String> adPoolLists = item.adPoolIds;
                        if (adPoolLists != null && !adPoolLists.isEmpty()) {
                            boolean shouldRequest = !item.adPoolIds.contains(adPoolId);
                            String resultInfo = StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + shouldRequest;
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            return shouldRequest;
                        }
                        String emptyInfo = StringDecoder.decode("") + adPositionType + StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return true;
                    }
                }
                String missingInfo = StringDecoder.decode("") + adPositionType + StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
        }
        StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }
}
