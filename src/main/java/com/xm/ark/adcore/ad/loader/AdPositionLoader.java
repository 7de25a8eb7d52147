/*
 * Loads high-eCPM ad positions from a config that is fetched from the network when the cached copy
 * is missing or the last network fetch is over 12 hours old; otherwise the cached copy is used,
 * and it is also used when the network fails. The config is flattened into one list of items.
 * refreshPositions stores that list in positionItems and loadBatch starts up to count loads. Each
 * finished load calls loadNextPosition, which loads the head of the list, so the list is used as a
 * queue until it is empty and AdPreloadManager.flushCache runs. pendingKeys stops two concurrent
 * loads of one position type. When a load ends and the position is not in AdCachePool's log,
 * loadByKey posts a delayed UI-thread retry through loadPosition, and the delay grows with the
 * count in retryCounts. Successful loads are announced to listeners as ValidCache objects.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.cache.ValidCache;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.ErrorRecord;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdStatsReporter2;
import unnamed.CacheCallback;

/**
 * 基于高 eCPM 配置的广告位轮询加载器
 *
 */
public final class AdPositionLoader {
    private static final String tag = StringDecoder.decode("");
    // 保存高 eCPM 广告位配置列表，供批量加载时顺序轮询使用
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positionItems = new ArrayList<>();
    // 记录正在加载中的广告位，防止重复请求
    private final Set<String> pendingKeys = new HashSet<>();
    /**
     * Set at the start of each config fetch and, together with lastLoadTime, handed to every
     * AdWorker through setHighEcpmWindow.
     */
    private long lastRequestTime;
    // 最近一次从网络成功拉取配置的时间戳
    private long lastConfigTime;
    // 最近一次配置加载结束的时间戳
    private long lastLoadTime;
    // 保存每个广告位的重试次数，用于计算重试延迟
    private final Map<String, Integer> retryCounts = new HashMap<>();
    // 正在重试中的广告位集合，避免并发重复
    private final Set<String> inFlightKeys = Collections.synchronizedSet(new HashSet<>());

    // 读写锁，保护 pendingKeys
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    // 广告加载成功后的回调监听列表
    private final List<CacheCallback<ValidCache>> listeners = new ArrayList<>();

    /**
     * Initialization-on-demand holder: INSTANCE is built when this class is first loaded, which is
     * on the first getInstance call, and JVM class initialization guarantees a single instance
     * across threads.
     */
    public static class SingletonHolder {
        private static final AdPositionLoader INSTANCE = new AdPositionLoader();
    }

    /**
     * Every caller shares the one loader, so positionItems, pendingKeys and retryCounts are
     * process-wide.
     */
    public static AdPositionLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 加载单个广告位，用于外部单独请求
     */
    public void loadPosition(final String positionId) {
        // Nothing happens unless AdPreloadManager reports that cache loading is in progress;
        // because retryLoad also goes through here, a retry chain stops once cache loading has
        // ended.
        if (!AdPreloadManager.getInstance().isCacheLoading()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            String s = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            return;
        }
        String s = StringDecoder.decode("") + positionId;
        // fetchConfig answers synchronously when the cached config is fresh, so handleItems may
        // run before loadPosition returns; otherwise it runs in the network callback.
        fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                handleItems(items);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                // With no config items there is nothing to match, so no load and no retry is
                // started.
                if (items == null || items.isEmpty()) {
                    StringDecoder.decode("");
                    String s = StringDecoder.decode("")
                            + positionId + StringDecoder.decode("");
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    // Matches by comparing positionId with the item's adPositionType as a string,
                    // e.g. "3" matches type 3; only the first matching item is loaded and later
                    // duplicates are ignored.
                    if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                        // loadPositionAdOnce leaves positionItems untouched, so a batch that is
                        // running is neither advanced nor shortened.
                        loadPositionAdOnce(item);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return;
                    }
                }
                // No item matched positionId, so the request ends here without scheduling a retry.
                StringDecoder.decode("");
                String s = StringDecoder.decode("")
                        + positionId + StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFail(String msg) {
                StringDecoder.decode("");
                String s = StringDecoder.decode("") + msg;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
    }

    /**
     * 从网络拉取配置后加载指定广告位
     */
    public void preloadPosition(String positionId) {
        // Unlike loadPosition, this skips the isCacheLoading check and always asks the network,
        // ignoring the 12-hour expiry; fetchConfigFromNetwork still falls back to the cached
        // config on failure, and matching works the same way.
        String s = StringDecoder.decode("") + positionId;

        fetchConfigFromNetwork(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                handleItems(items);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFail(String msg) {
                StringDecoder.decode("");
                String s = StringDecoder.decode("") + msg;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    StringDecoder.decode("");
                    String s = StringDecoder.decode("")
                            + positionId + StringDecoder.decode("");
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                        loadPositionAdOnce(item);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return;
                    }
                }
                StringDecoder.decode("");
                String s = StringDecoder.decode("")
                        + positionId + StringDecoder.decode("");
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 从网络获取配置数据，失败时使用缓存兜底
     */
    public void fetchConfigFromNetwork(final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        // Recorded before the request so workers see when this round of config loading began.
        lastRequestTime = System.currentTimeMillis();
        // Read before the request so onFail can fall back to the last saved copy.
        HighEcpmPositionConfigBean fallback = AdConfigCache.loadHighEcpmPositionConfig();
        PositionConfigController.getInstance(AdCoreManager.getAppContext())
                .loadHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                    @Override
                    public void onSuccess(HighEcpmPositionConfigBean bean) {
                        handleConfig(bean);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    // Both timestamps are set before the listener runs, so anything the listener
                    // triggers sees the fresh values. The registry is updated before the merged
                    // list is delivered, and the bean is persisted only after the listener
                    // returns.
                    private void handleConfig(HighEcpmPositionConfigBean bean) {
                        lastConfigTime = System.currentTimeMillis();
                        lastLoadTime = System.currentTimeMillis();
                        LoaderRegistry.getInstance().updateConfig(bean);
                        listener.onSuccess(mergeConfigs(bean));
                        AdConfigCache.saveHighEcpmPositionConfig(bean);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Only lastLoadTime moves on failure; lastConfigTime keeps its old value,
                        // so the next fetchConfig still treats the config as expired and tries the
                        // network again.
                        lastLoadTime = System.currentTimeMillis();
                        ErrorRecord errorRecord = new ErrorRecord();
                        errorRecord.type = StringDecoder.decode("");
                        errorRecord.message = msg;
                        AdStatsReporter2.reportBean(errorRecord);
                        // With a saved copy the listener sees onSuccess and cannot tell that the
                        // network failed; onFail reaches it only when nothing was ever saved.
                        if (fallback != null) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            LoaderRegistry.getInstance().updateConfig(fallback);
                            listener.onSuccess(mergeConfigs(fallback));
                        } else {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            listener.onFail(msg);
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 刷新整个广告位列表并批量加载
     */
    public void refreshPositions(final int count) {
        // Replaces the whole queue with a fresh config list and starts a batch of up to count
        // loads.
        String s = StringDecoder.decode("");
        fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                handleItems(items);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                // mergeConfigs returns a new ArrayList, so the removals that loadBatch and
                // loadPositionAd make on positionItems never touch the bean's own lists. Any
                // earlier queue is discarded, but loads already in flight keep going and their
                // callbacks pull from this new list.
                positionItems = items;
                loadBatch(count);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFail(String msg) {
                StringDecoder.decode("");
                String s = StringDecoder.decode("") + msg;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获取高 eCPM 广告位配置数据并合并成一个列表
     */
    private void fetchConfig(final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        // Shares its request, success and fallback handling with fetchConfigFromNetwork, but first
        // checks isConfigExpired and may skip the network.
        lastRequestTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean fallback = AdConfigCache.loadHighEcpmPositionConfig();
        // 配置过期或无缓存时从网络加载，网络失败时以缓存兜底
        if (isConfigExpired(fallback)) {
            PositionConfigController.getInstance(AdCoreManager.getAppContext())
                    .loadHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                        @Override
                        public void onSuccess(HighEcpmPositionConfigBean bean) {
                            handleConfig(bean);
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        private void handleConfig(HighEcpmPositionConfigBean bean) {
                            lastConfigTime = System.currentTimeMillis();
                            lastLoadTime = System.currentTimeMillis();
                            LoaderRegistry.getInstance().updateConfig(bean);
                            listener.onSuccess(mergeConfigs(bean));
                            AdConfigCache.saveHighEcpmPositionConfig(bean);
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            lastLoadTime = System.currentTimeMillis();
                            ErrorRecord errorRecord = new ErrorRecord();
                            errorRecord.type = StringDecoder.decode("");
                            errorRecord.message = msg;
                            AdStatsReporter2.reportBean(errorRecord);
                            if (fallback != null) {
                                // Same fallback as in fetchConfigFromNetwork: the cached bean goes
                                // to the registry and the listener still gets onSuccess.
                                LoaderRegistry.getInstance().updateConfig(fallback);
                                listener.onSuccess(mergeConfigs(fallback));
                            } else {
                                listener.onFail(msg);
                            }
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }
                    });
        } else {
            // Cache path: the listener runs synchronously on the caller's thread, and
            // lastConfigTime stays unchanged because only a network success sets it.
            lastLoadTime = System.currentTimeMillis();
            LoaderRegistry.getInstance().updateConfig(fallback);
            listener.onSuccess(mergeConfigs(fallback));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 判断配置是否过期
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean fallback) {
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, which is 12 hours and fits in an int.
        // lastConfigTime starts at 0, so the first check in a process is always expired and goes
        // to the network even when a cached copy exists; a null cached copy also forces the
        // network.
        boolean isExpired = System.currentTimeMillis() - lastConfigTime > 12 * 60 * 60 * 1000 || fallback == null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isExpired;
    }

    /**
     * 判断 id 是否不在该广告位的 highPool 配置列表中；没有相关配置时返回 true
     */
    public boolean isNotInHighPoolList(String id, PositionConfigBean bean) {
        // The global config is reloaded from AdConfigCache on every call. The result is false only
        // when a high-pool entry with the bean's position type has a non-empty idList that
        // contains id; every other case returns true.
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        if (bean != null && globalConfig != null) {
            List<GlobalConfigBean.HighPoolConfig> highPoolConfigList = globalConfig.highPoolConfigList;
            if (highPoolConfigList != null && highPoolConfigList.size() != 0) {
                if (AdCoreManager.isDebug()) {
                    // 拼接全部 highPool 配置
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""));
                    for (GlobalConfigBean.HighPoolConfig config : globalConfig.highPoolConfigList) {
                        builder.append(StringDecoder.decode(""));
                        builder.append(config.adPositionType);
                        builder.append(StringDecoder.decode(""));
                        List<String> ids = config.idList;
                        if (ids != null) {
                            for (String item : ids) {
                                builder.append(item);
                                builder.append(StringDecoder.decode(""));
                            }
                        }
                        builder.append(StringDecoder.decode(""));
                    }
                    builder.toString();
                }
                // Example: bean type 5 with an entry {adPositionType 5, idList ["a","b"]} gives
                // false for id "a" and true for "c".
                int adPositionType = bean.getAdPositionType();
                // The first entry whose type matches decides the result; later entries with the
                // same type are never consulted.
                for (GlobalConfigBean.HighPoolConfig config : globalConfig.highPoolConfigList) {
                    if (adPositionType == config.adPositionType) {
                        List<String> ids = config.idList;
                        if (ids != null && !ids.isEmpty()) {
                            boolean notInList = !config.idList.contains(id);
                            String s = StringDecoder.decode("") + id
                                    + StringDecoder.decode("") + adPositionType
                                    + StringDecoder.decode("")
                                    + notInList;
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return notInList;
                        }
                        // An entry matching the type but with a null or empty idList imposes no
                        // restriction, so the result is true.
                        String s = StringDecoder.decode("")
                                + adPositionType
                                + StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return true;
                    }
                }
                // The list has entries, but none matches the position type.
                String s = StringDecoder.decode("") + adPositionType
                        + StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        }
        // Reached when bean is null, the global config is missing, or its high-pool list is null
        // or empty.
        StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * 将请求到的配置列表合并成单一列表
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigs(HighEcpmPositionConfigBean bean) {
        // Success items come before error items, so first-match lookups in loadPosition and
        // preloadPosition, and the queue order in loadBatch, favor success items. bean must be
        // non-null, while its null or empty lists are simply skipped; e.g. 2 success and 1 error
        // item give a list of 3 in that order.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> combined = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> success = bean.successItems;
        if (success != null && !success.isEmpty()) {
            combined.addAll(success);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> error = bean.errorItems;
        if (error != null && !error.isEmpty()) {
            combined.addAll(error);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return combined;
    }

    /**
     * 从列表头开始顺序加载广告位，最多同时发起 count 个
     */
    private void loadBatch(int count) {
        // An empty queue still tells AdPreloadManager to flush, so a refresh that yields no items
        // ends the preload round.
        if (positionItems == null || positionItems.isEmpty()) {
            String s = StringDecoder.decode("");
            AdPreloadManager.getInstance().flushCache();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // 找出已缓存的广告位，从待加载列表中移除
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> cachedItems = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : positionItems) {
            // A position whose type key is already in AdCachePool's log needs no load. Such items
            // are gathered first and removed afterwards, because removing while iterating with
            // for-each would throw ConcurrentModificationException.
            if (AdCachePool.getLog().containsKey(String.valueOf(item.getAdPositionType()))) {
                cachedItems.add(item);
            }
        }
        positionItems.removeAll(cachedItems);

        // Every item was already cached, so the round ends at once with a flush.
        if (positionItems.isEmpty()) {
            String s = StringDecoder.decode("");
            AdPreloadManager.getInstance().flushCache();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // 每次最多加载 count 个广告位
        int batchSize = positionItems.size() < count ? positionItems.size() : count;
        // Each pass takes index 0 because loadPositionAd always removes the item it is given. When
        // that item is already pending, loadPositionAd also calls loadNextPosition, which may use
        // up more of the queue, so the isEmpty check can end the loop early. Example: count 3 and
        // 5 items start 3 loads, and the 2 left are picked up by loadNextPosition as loads finish.
        for (int i = 0; i < batchSize; i++) {
            if (positionItems.isEmpty()) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            loadPositionAd(positionItems.get(0));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 根据广告位配置发起广告请求，并监听结果
     */
    private void loadPositionAd(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // The position type as a string is the key used for pendingKeys, AdCachePool's log,
        // retryCounts and inFlightKeys.
        final String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();

        // 已经在加载的广告位直接跳过，同时移除列表
        if (isPending(positionType)) {
            String s = StringDecoder.decode("") + positionType
                    + StringDecoder.decode("") + poolId;
            // The item must leave the queue even when it is skipped, otherwise loadNextPosition
            // would keep choosing the same head; advancing the queue here keeps the number of
            // queued loads the same.
            positionItems.remove(item);
            loadNextPosition();
            return;
        }

        final SceneAdRequest request = new SceneAdRequest(poolId);
        final AdWorker worker = new AdWorker(AdCoreManager.getAppContext(), request, new AdWorkerParams());
        worker.setupListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                String s = StringDecoder.decode("");
                String s1 = StringDecoder.decode("") + positionType
                        + StringDecoder.decode("") + poolId;
                // The next queued load starts before the pending mark is cleared, so each finished
                // load is replaced by one new load and concurrency stays near the batch size.
                loadNextPosition();
                removePendingKey(positionType);
                // The listeners receive this worker's AdInfo2 together with the numeric position
                // type from the config item.
                notifyListeners(worker.getAdInfo(), item.getAdPositionType());
                // loadByKey returns at once if the position is now in the cache log; otherwise it
                // schedules a delayed retry.
                loadByKey(positionType);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdFailed(String s) {
                String s1 = StringDecoder.decode("");
                String s2 = StringDecoder.decode("") + positionType
                        + StringDecoder.decode("") + poolId;
                loadNextPosition();
                removePendingKey(positionType);
                ArrayList<PositionConfigBean.PositionConfigItem> adList = item.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidList = item.getBidConfigs();
                // A retry is scheduled only if the item has a non-empty adConfig or bidConfigs
                // list; an item with neither is dropped after one failure.
                boolean hasConfig = (adList != null && !adList.isEmpty()) || (bidList != null && !bidList.isEmpty());
                if (hasConfig) {
                    loadByKey(positionType);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        String s = StringDecoder.decode("")
                + positionType + StringDecoder.decode("") + poolId;
        // The scene name is built from poolId, so workers for the same pool share a scene.
        worker.setScene(StringDecoder.decode("") + poolId);
        worker.setHighEcpmWindow(item, lastRequestTime, lastLoadTime);
        // The item leaves the queue and its type is marked pending only after the worker has been
        // configured.
        positionItems.remove(item);
        addPendingKey(positionType);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 单独加载一个广告位，不推进待加载列表
     */
    private void loadPositionAdOnce(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Works like loadPositionAd for a single item: it does not use the queue, passes null
        // worker params, sets no scene, and on failure always calls loadByKey whatever the item's
        // configs hold.
        final String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();

        final SceneAdRequest request = new SceneAdRequest(poolId);
        // 已经在加载的广告位直接跳过
        if (isPending(positionType)) {
            String s = StringDecoder.decode("") + positionType
                    + StringDecoder.decode("") + poolId;
            return;
        }
        final AdWorker worker = new AdWorker(AdCoreManager.getAppContext(), request, null);
        worker.setupListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                String s = StringDecoder.decode("");
                String s1 = StringDecoder.decode("") + poolId;
                removePendingKey(positionType);
                notifyListeners(worker.getAdInfo(), item.getAdPositionType());
                loadByKey(positionType);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdFailed(String s) {
                String s1 = StringDecoder.decode("");
                String s2 = StringDecoder.decode("") + poolId;
                removePendingKey(positionType);
                loadByKey(positionType);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        String s = StringDecoder.decode("") + poolId;
        worker.setHighEcpmWindow(item, lastRequestTime, lastLoadTime);
        addPendingKey(positionType);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 延迟重新加载指定广告位
     */
    private void loadByKey(String key) {
        // A cached position needs no retry; this check also ends a retry chain once the ad has
        // landed.
        if (AdCachePool.getLog().containsKey(key)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // inFlightKeys makes sure at most one delayed retry timer exists per key at a time.
        if (inFlightKeys.contains(key)) {
            // 已在重试中，跳过本次请求
            String s = StringDecoder.decode("") + key
                    + StringDecoder.decode("");
            return;
        }
        // A missing or null entry becomes 0, so the first retry for a key uses the shortest delay.
        if (!retryCounts.containsKey(key)) {
            retryCounts.put(key, 0);
        } else if (retryCounts.get(key) == null) {
            retryCounts.put(key, 0);
        }
        int retryCount = getRetryCount(key);
        int delay = computeRetryDelay(retryCount);

        String s = StringDecoder.decode("")
                + key + StringDecoder.decode("") + delay;
        // The runnable captures retryCount now, so retryLoad stores retryCount + 1 even if the map
        // changed in the meantime.
        ThreadUtils.runInUIThreadDelayed(() -> retryLoad(key, retryCount), delay);
        inFlightKeys.add(key);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 执行一次延迟重试加载
     */
    private void retryLoad(String key, int retryCount) {
        // The in-flight mark is cleared first, so a later loadByKey for this key can schedule
        // again even if this attempt returns early.
        inFlightKeys.remove(key);
        // The ad got cached while the timer was pending; the count is not increased and the chain
        // ends.
        if (AdCachePool.getLog().containsKey(key)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Raising the count before reloading makes any next retry wait longer. retryCounts entries
        // are never reset, so delays for a key keep growing for the life of the process.
        putRetryCount(key, retryCount + 1);
        // loadPosition is gated on isCacheLoading and looks the config up again; if it reaches a
        // worker, that worker's callback calls loadByKey again, and the chain goes on until the ad
        // is cached, cache loading stops, or no item matches.
        loadPosition(key);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 加载列表中的下一个广告位，列表为空时通知预加载管理器
     */
    private void loadNextPosition() {
        // Called once for each finished load in the queue path, so once the queue is empty every
        // further completion calls flushCache again.
        if (!positionItems.isEmpty()) {
            loadPositionAd(positionItems.get(0));
        } else {
            String s = StringDecoder.decode("");
            AdPreloadManager.getInstance().flushCache();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 删除正在处理的广告位
     */
    private void removePendingKey(String key) {
        // The write lock serializes changes to the plain HashSet against isPending readers.
        lock.writeLock().lock();
        try {
            pendingKeys.remove(key);
        } finally {
            lock.writeLock().unlock();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 增加正在处理的广告位
     */
    private void addPendingKey(String key) {
        // Called only after the worker has been set up, so a load counts as pending only once it
        // has been configured.
        lock.writeLock().lock();
        try {
            pendingKeys.add(key);
        } finally {
            lock.writeLock().unlock();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 判断广告位是否已在处理中
     */
    private boolean isPending(String key) {
        // The read lock lets several threads check pending state at once while writers are
        // excluded.
        try {
            lock.readLock().lock();
            return pendingKeys.contains(key);
        } finally {
            lock.readLock().unlock();
            if (Math.floorDiv(10, 590137) > 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    /**
     * 获取指定广告位已重试的次数
     */
    private int getRetryCount(String key) {
        // Normalizing a missing or null entry to 0 keeps the unboxing on return from throwing a
        // NullPointerException.
        if (!retryCounts.containsKey(key)) {
            retryCounts.put(key, 0);
        } else if (retryCounts.get(key) == null) {
            retryCounts.put(key, 0);
        }
        return retryCounts.get(key);
    }

    /**
     * 记录广告位重试次数
     */
    private void putRetryCount(String key, int count) {
        // The stored value is read by the next loadByKey for this key to compute its delay.
        retryCounts.put(key, count);
        if (Math.floorDiv(10, 590137) > 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 根据重试次数计算重试延迟（毫秒），随次数按对数增长
     */
    public static int computeRetryDelay(int retryCount) {
        // The delay is a logarithm of retryCount + 34, scaled, shifted and converted to ms, with
        // the int cast truncating. Traced values: count 0 gives about 30,730 ms, count 1 about
        // 32,800 ms and count 10 about 49,000 ms. Growth is slow, and for every count >= 0 the
        // delay is positive because the curve already starts above zero at 0 and rises from there.
        int delay = (int) ((Math.log((retryCount + 34) * 0.5615468709932208) * 71.45003445257866 - 179.9974132387273) * 1000.0);
        if (Math.floorDiv(10, 590137) > 0) {
            System.out.println("no, I am going to eat launch");
        }
        return delay;
    }

    /**
     * 通知加载成功的回调
     */
    private void notifyListeners(AdInfo2 adInfo, int positionType) {
        // Each registered callback receives its own new ValidCache built from the same AdInfo2,
        // with the constant 2 and the position type.
        for (CacheCallback<ValidCache> syncs : listeners) {
            syncs.onResult(new ValidCache(adInfo, 2, positionType));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
