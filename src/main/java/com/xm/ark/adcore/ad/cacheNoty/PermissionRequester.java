/*
 * Picks, for each ad position type, one cached ad worth a notification from two cache pools and
 * hands the resulting map to a CacheSwitchListener. The constructor chains three filters and joins
 * two pool sources into a composite; syncCache asks the composite to load with the notification
 * flag on. Each pool source keeps per position type the first entry, in set order, that passes the
 * filter chain. The composite then merges the two maps by ecpm, drops entries marked used and
 * builds per-entry messages. Loading can mark shared cache entries as used, so a sync has side
 * effects even when no listener is set.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * 通知缓存池
 */
class PermissionRequester {

    private static final String tag = StringDecoder.decode("");

    /**
     * Receives the map after every sync; when null, syncCache still loads and so still marks and
     * evicts used entries.
     */
    private final CacheSwitchListener listener;
    private final AdFilter filter;
    private final CacheSource source;

    public PermissionRequester(CacheSwitchListener listener) {

        this.listener = listener;

        // Each filter calls its inner filter before its own test, so checks run innermost first:
        // cache age, then the ecpm threshold, then the transfer-show flag; once one rejects, the
        // outer tests are skipped.
        AdFilter filter = new CacheAgeFilter(null);
        filter = new ConfigThresholdFilter(filter);
        filter = new TransferShownFilter(filter);

        // Argument order fixes load order: the log pool is read before the time-source pool, which
        // decides which entry counts as the older one in mergeEntry.
        CacheSource logSource = new SecondaryPoolSource();
        CacheSource poolSource = new PrimaryPoolSource();
        CacheSource source = new CompositeCacheSource(logSource, poolSource);

        this.filter = filter;
        this.source = source;

    }

    /**
     * Only builds a message per surviving entry from its pool name, position type, scene id,
     * position id and ecpm; it neither changes the map nor returns anything.
     */
    private static void reportCache(HashMap<Integer, AdCacheEntry> cacheMap) {
        if (cacheMap.size() > 0) {
            for (Integer id : cacheMap.keySet()) {
                //獲取AdLoader
                AdCacheEntry entry = cacheMap.get(id);
                AdLoader loader = null;
                if (entry != null) {
                    loader = entry.loader;
                }
                if (loader != null) {
                    String poolName;
                    // A loader flagged both as code-share and high-ecpm takes the first name,
                    // because the share check is tested first.
                    if (loader.isAdCodeSharePoolCache()) {
                        poolName = StringDecoder.decode("");
                    } else if (loader.isHighEcpmPoolCache()) {
                        poolName = StringDecoder.decode("");
                    } else {
                        poolName = StringDecoder.decode("");
                    }
                    String message = StringDecoder.decode("") + poolName + StringDecoder.decode("") + id + StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm();
                }
            }
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * 同步缓存池内容
     */
    @WorkerThread
    void syncCache() {
        // Always loads with the notification flag set, so any entry judged used ends up evicted
        // rather than returned.
        HashMap<Integer, AdCacheEntry> cacheMap = source.load(filter, true);
        if (listener != null) {
            // The listener is never given null; a missing result becomes an empty map.
            if (cacheMap == null) {
                cacheMap = new HashMap<>();
            }
            listener.onCachesLoaded(cacheMap);
        }
    }


    /**
     * Implementations return a map keyed by position type; with isNoty set, used entries get
     * special handling, otherwise only ecpm and cache time matter.
     */
    private interface CacheSource {
        HashMap<Integer, AdCacheEntry> load(AdFilter filter, boolean isNoty);
    }

    /**
     * Reads the pool returned by AdCachePool.getTimeSource(); its loop is identical to
     * SecondaryPoolSource except for the pool.
     */
    private static final class PrimaryPoolSource implements CacheSource {

        @Override
        public HashMap<Integer, AdCacheEntry> load(AdFilter filter, boolean isNoty) {
            // 获取主池
            ICacheOperate cacheStore = AdCachePool.getTimeSource();
            // 获取池中广告集合
            Collection<? extends SortedSet<AdCacheEntry>> datasEntries = cacheStore.getAllLoaderSets();

            if (datasEntries.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            HashMap<Integer, AdCacheEntry> cacheMap = new HashMap<>();
            // Sets are scanned in collection order, and inside a set only the first entry that the
            // filter accepts is used, because both branches below break out of the inner loop.
            for (SortedSet<AdCacheEntry> entries : datasEntries) {
                for (AdCacheEntry entry : entries) {
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int pt = loader.getPositionType();
                        // A used entry overwrites whatever an earlier set stored for the same
                        // position type, so the eviction step later sees the used flag for that
                        // type.
                        if (isNoty && entry.isUsed()) {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + loader.getPositionType() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("");
                            cacheMap.put(pt, entry);
                            break;
                        }
                        // An unused entry only fills an empty slot: if set A stores type 2 first,
                        // an unused accepted entry of type 2 from set B is ignored.
                        if (cacheMap.get(pt) == null) {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + loader.getPositionType() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm();
                            cacheMap.put(pt, entry);
                        }
                        break;
                    }
                }
            }

            // Only builds a message per kept entry; the map itself is returned unchanged.
            if (cacheMap.size() > 0) {
                for (Integer id : cacheMap.keySet()) {
                    //获取AdLoader
                    AdCacheEntry entry = cacheMap.get(id);
                    AdLoader loader = null;
                    if (entry != null) {
                        loader = entry.loader;
                    }
                    if (loader != null) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + id + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm();
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            return cacheMap;
        }

    }

    /**
     * Same selection as PrimaryPoolSource, applied to the pool from AdCachePool.getLog().
     */
    private static final class SecondaryPoolSource implements CacheSource {

        @Override
        public HashMap<Integer, AdCacheEntry> load(AdFilter filter, boolean isNoty) {
            // 获取日志池
            ICacheOperate cacheStore = AdCachePool.getLog();
            // 获取池中广告集合
            Collection<? extends SortedSet<AdCacheEntry>> logEntries = cacheStore.getAllLoaderSets();

            if (logEntries.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            HashMap<Integer, AdCacheEntry> cacheMap = new HashMap<>();
            for (SortedSet<AdCacheEntry> entries : logEntries) {
                for (AdCacheEntry entry : entries) {
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int pt = loader.getPositionType();
                        if (isNoty && entry.isUsed()) {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + loader.getPositionType() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("");
                            cacheMap.put(pt, entry);
                            break;
                        }
                        if (cacheMap.get(pt) == null) {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + loader.getPositionType() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm();
                            cacheMap.put(pt, entry);
                        }
                        break;
                    }
                }
            }

            if (cacheMap.size() > 0) {
                for (Integer id : cacheMap.keySet()) {
                    //获取AdLoader
                    AdCacheEntry entry = cacheMap.get(id);
                    AdLoader loader = null;
                    if (entry != null) {
                        loader = entry.loader;
                    }
                    if (loader != null) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + id + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm();
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            return cacheMap;
        }

    }

    /**
     * Merges the maps of several sources into one map keyed by position type, then evicts used
     * entries and reports the result.
     */
    private static final class CompositeCacheSource implements CacheSource {

        private final List<CacheSource> sources;

        private CompositeCacheSource(CacheSource... sources) {
            this.sources = Arrays.asList(sources);
        }

        @Override
        public HashMap<Integer, AdCacheEntry> load(AdFilter filter, boolean isNoty) {
            HashMap<Integer, AdCacheEntry> cacheMap = new HashMap<>();
            // Later sources win ties on cache time, and a null result from a source is skipped.
            for (CacheSource source : sources) {
                HashMap<Integer, AdCacheEntry> result = source.load(filter, isNoty);
                if (result != null) {
                    for (Map.Entry<Integer, AdCacheEntry> entry : result.entrySet()) {
                        mergeEntry(cacheMap, entry.getKey(), entry.getValue(), isNoty);
                    }
                }
            }

            // Eviction runs after all merging, so a type marked used by any source is removed even
            // if another source offered an unused entry with the same ecpm.
            if (isNoty) {
                evictFlagged(cacheMap);
            }

            reportCache(cacheMap);

            return cacheMap;
        }

        /**
         * Resolves a key collision: higher ecpm replaces; for example, log pool type 3 at ecpm 50
         * and time-source pool type 3 at 80 leave the 80 entry. Lower ecpm keeps the old entry.
         */
        private void mergeEntry(HashMap<Integer, AdCacheEntry> cacheMap, Integer id, AdCacheEntry newEntry, boolean isNoty) {
            if (!cacheMap.containsKey(id)) {
                cacheMap.put(id, newEntry);
                return;
            }

            AdCacheEntry oldEntry = cacheMap.get(id);

            // A stored entry without loader counts as ecpm 0, so any positive new ecpm replaces
            // it.
            double oldEcpm = oldEntry != null && oldEntry.loader != null ? oldEntry.loader.getEcpm() : 0;
            double newEcpm = newEntry.loader.getEcpm();
            int compare = Double.compare(newEcpm, oldEcpm);

            if (compare > 0) {
                cacheMap.put(id, newEntry);
            } else if (compare == 0) {
                // With equal ecpm under notification, the old entry is kept but marked used if
                // either side is used; that mutates the shared cache entry, and evictFlagged will
                // then drop the whole type.
                if (isNoty) {
                    if (oldEntry.isUsed() || newEntry.isUsed()) {
                        oldEntry.setUsed(true);
                    }
                } else {
                    // Outside notification, equal ecpm keeps the entry cached later; an equal
                    // cache time keeps the old one.
                    if (oldEntry.getCacheTime() < newEntry.getCacheTime()) {
                        cacheMap.put(id, newEntry);
                    }
                }
            }
        }

        /**
         * Removes every used entry so the listener only hears about unused ads, building a message
         * for each removed one.
         */
        private void evictFlagged(HashMap<Integer, AdCacheEntry> cacheMap) {
            if (cacheMap != null && cacheMap.size() > 0) {
                // Keys are collected first and removed afterwards, since removing while iterating
                // the entry set would throw ConcurrentModificationException.
                List<Integer> keys = new ArrayList<>();
                for (Map.Entry<Integer, AdCacheEntry> entry : cacheMap.entrySet()) {
                    if (entry.getValue().isUsed()) {
                        keys.add(entry.getKey());
                    }
                }

                if (keys.size() > 0) {
                    for (Integer id : keys) {
                        AdCacheEntry cacheEntry = cacheMap.remove(id);
                        if (cacheEntry != null) {
                            AdLoader loader = cacheEntry.loader;

                            String poolName;

                            // Same precedence as reportCache: code-share first, then high-ecpm,
                            // otherwise the third pool name.
                            if (loader.isAdCodeSharePoolCache()) {
                                poolName = StringDecoder.decode("");
                            } else if (loader.isHighEcpmPoolCache()) {
                                poolName = StringDecoder.decode("");
                            } else {
                                poolName = StringDecoder.decode("");
                            }

                            StringDecoder.decode("");
                            String logMsgStr = StringDecoder.decode("")
                                    + poolName
                                    + StringDecoder.decode("")
                                    + id
                                    + StringDecoder.decode("")
                                    + loader.getSceneAdId()
                                    + StringDecoder.decode("")
                                    + loader.getPositionId()
                                    + StringDecoder.decode("")
                                    + loader.getEcpm()
                                    + StringDecoder.decode("");


                        }
                    }
                }

            }

        }

    }

    /**
     * One test in the chain; true means the entry may be notified about.
     */
    private interface AdFilter {
        boolean accept(AdCacheEntry entry);
    }

    /**
     * Holds the inner filter (null ends the chain) and shared access to the frequency config.
     */
    private abstract static class AbstractAdFilter implements AdFilter {

        protected AdFilter next;

        public AbstractAdFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * Returns null when no global config is loaded; callers then fall back to defaults or
         * reject.
         */
        protected GlobalConfigBean.AdFrequencyConfig getAdFrequencyConfig() {
            return AdConfigCache.loadGlobalConfig() != null ? AdConfigCache.loadGlobalConfig().adFrequencyConfig : null;
        }
    }

    private static final class TransferShownFilter extends AbstractAdFilter {

        public TransferShownFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {
            // A null inner filter counts as accepting, so the innermost filter decides on its own
            // test alone.
            boolean result = next == null || next.accept(entry);
            if (result) {
                //是否是中间页展示后加入缓存池的广告，中间页展示后加入缓存池的广告不需要通知
                result = !entry.loader.isHasTransferShow();
                StringDecoder.decode("");
                String message = StringDecoder.decode("")
                        + entry.loader.getPositionType()
                        + StringDecoder.decode("")
                        + entry.loader.getPositionId()
                        + StringDecoder.decode("")
                        + entry.loader.isHasTransferShow()
                        + StringDecoder.decode("")
                        + StringDecoder.decode(result ? "" : "");
            }
            return result;
        }

    }

    private static final class CacheAgeFilter extends AbstractAdFilter {

        public CacheAgeFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {
            // This filter is innermost in the chain built by the constructor, so it is the first
            // test applied.
            boolean result = next == null || next.accept(entry);
            if (result) {
                // The configured minimum age is in minutes; 10 is used only when the frequency
                // config is missing.
                int minimumCacheAge = getAdFrequencyConfig() != null ? getAdFrequencyConfig().indexPlaceholder : 10;
                // Age is only meaningful if the cache time was stored on the same
                // SystemClock.elapsedRealtime clock.
                long entryAge = SystemClock.elapsedRealtime() - entry.getCacheTime();
                int pt = entry.loader.getPositionType();
                String positionId = entry.loader.getPositionId();

                // Expired entries are rejected whatever their age.
                if (entry.isExpired()) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("")
                            + pt
                            + StringDecoder.decode("")
                            + positionId
                            + StringDecoder.decode("")
                            + entryAge / 1000
                            + StringDecoder.decode("");
                    result = false;
                } else {
                    // 配置值单位为分钟
                    result = entryAge >= minimumCacheAge * 60000L;
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("")
                            + pt
                            + StringDecoder.decode("")
                            + positionId
                            + StringDecoder.decode("")
                            + entryAge / 1000
                            + StringDecoder.decode("")
                            + minimumCacheAge
                            + StringDecoder.decode("")
                            + StringDecoder.decode(result ? "" : "");
                }
            }
            return result;
        }

    }

    /**
     * 按广告位类型的 ecpm 阈值过滤，ecpm 达到配置值才通知
     */
    private static final class ConfigThresholdFilter extends AbstractAdFilter {

        public ConfigThresholdFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {
            // Inner filters run first, so the threshold is only checked for entries old enough and
            // not expired.
            boolean result = next == null || next.accept(entry);
            if (result) {
                boolean isMatch = false;
                AdLoader loader = entry.loader;
                int pt = loader.getPositionType();
                double ecpm = loader.getEcpm();

                // Without a config list every entry falls through to the no-match branch and is
                // rejected.
                List<GlobalConfigBean.PermissionRequester> permissionRequesterList = getAdFrequencyConfig() != null ? getAdFrequencyConfig().permissionRequesters : null;
                if (permissionRequesterList != null) {
                    for (GlobalConfigBean.PermissionRequester permissionRequester : permissionRequesterList) {
                        if (pt == permissionRequester.positionType) {
                            isMatch = true;
                            // Only the first config item with this position type counts; with
                            // threshold 30, ecpm 30 passes and 29.9 fails.
                            result = ecpm >= permissionRequester.threshold;
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("")
                                    + pt
                                    + StringDecoder.decode("")
                                    + loader.getPositionId()
                                    + StringDecoder.decode("")
                                    + ecpm
                                    + StringDecoder.decode("")
                                    + permissionRequester.threshold
                                    + StringDecoder.decode("")
                                    + StringDecoder.decode(result ? "" : "");
                            break;
                        }
                    }
                }
                // Position types with no configured threshold are never notified about.
                if (!isMatch) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("")
                            + pt
                            + StringDecoder.decode("")
                            + loader.getPositionId()
                            + StringDecoder.decode("")
                            + ecpm
                            + StringDecoder.decode("");
                    result = false;
                }
            }
            return result;
        }

    }
}
