/*
 * Keeps ad loaders cached in per-key pools, each a concurrent sorted set of AdCacheEntry, and
 * hands them out, counts them and evicts them. Loaders enter through cacheLoader or
 * putEntries/addToPool, which then call trimPool to cap a pool at the configured
 * sourceRequestRate. takeLoader, takeLoaders and takeBySession read loaders back, with selectBest
 * choosing among entries of equal eCPM by scene, position and age. Most read paths call
 * removeExpired first, which drops expired loaders and loaders flagged isHasTransferShow, reports
 * them through dispatchLoader and reportShow, and calls the onPoolEmpty hook when a pool drains.
 * The pools map is the shared state, and removals are made in place on the sets it holds, except
 * in replaceEntry.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdBiddingReporter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.ImpressionLimitCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.AdStatsReporter2;

public abstract class AdCachePool {
    /**
     * Label text for this pool; the path constructor appends its argument to it.
     */
    protected String trace = StringDecoder.decode("");
    /**
     * Only trimPool reads this flag, and it does nothing while the flag is true; nothing in this
     * class sets it.
     */
    protected boolean destroyed = false;
    /**
     * Maps a pool key to its entries. Values are ConcurrentSkipListSet instances, so iteration is
     * weakly consistent and entries can be removed while a loop walks them. ConcurrentHashMap
     * rejects null values, so a get after containsKey returns null only if the key was removed in
     * between.
     */
    protected final Map<String, NavigableSet<AdCacheEntry>> pools = new ConcurrentHashMap<>();

    protected AdCachePool() {
    }

    protected AdCachePool(String path) {
        trace = trace + StringDecoder.decode("") + path;
    }

    /**
     * Builds a new, separate AdLoaderCacheImpl whose label is a decoded prefix followed by tag.
     * The result is not the shared instance returned by getLog.
     */
    public static HighEcpmAdPool createTag(String tag) {
        AdLoaderCacheImpl cache = new AdLoaderCacheImpl(StringDecoder.decode("") + tag);
        return cache;
    }

    /**
     * Reports a loader that is leaving the pool. It acts only when frequency limiting is on, the
     * loader's getPriorityS() is 0 and it has a target worker. In that case it passes the loader
     * and the competing loader, which may be null, to AdBiddingReporter.reportBiddingLoss. Every
     * other path only builds message strings.
     */
    private void dispatchLoader(AdLoader younger, AdLoader older) {
        if (!AdConfigManager.getInstance().isFrequencyLimited()) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + younger.getSource().getSourceType() + StringDecoder.decode("") + younger.getSceneAdId() + " " + younger.getPositionId() + " " + younger.getEcpmByProperty() + StringDecoder.decode("");
            StringDecoder.decode("");
            String detail = StringDecoder.decode("") + younger.getSceneAdId() + " " + younger.getPositionId() + StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Loaders with a non-zero priority are described in a message but never reported as a
            // bidding loss.
            if (younger == null || younger.getPriorityS() != 0) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + younger.getSource().getSourceType() + StringDecoder.decode("") + younger.getSceneAdId() + " " + younger.getPositionId() + " " + younger.getEcpmByProperty() + StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + younger.getSource().getSourceType() + StringDecoder.decode("") + younger.getSceneAdId() + " " + younger.getPositionId() + " " + younger.getEcpmByProperty() + StringDecoder.decode("");
                // A bidding loss needs a target worker. A loader without one is passed over with
                // no report.
                if (younger.getTargetWorker() != null) {
                    AdBiddingReporter.reportBiddingLoss(younger, older);
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                StringDecoder.decode("");
                String result = StringDecoder.decode("") + younger.getSource().getSourceType() + StringDecoder.decode("") + younger.getSceneAdId() + " " + younger.getPositionId() + " " + younger.getEcpmByProperty() + StringDecoder.decode("");
            }
        }

    }

    /**
     * Removes entry's loader from the pool by loader reference rather than by the set's own
     * comparison. removeLoader falls back to it when pool.remove misses. The pool is rebuilt as a
     * list copy without the match and then stored as a new set under source. Any caller still
     * holding the old set keeps seeing the old contents.
     */
    private void replaceEntry(String source, NavigableSet<AdCacheEntry> pool, AdCacheEntry entry) {
        if (entry != null) {
            String poolId = StringDecoder.decode("") + entry.loader.getPositionId();
            List<AdCacheEntry> entries = new ArrayList<>(pool);
            AdCacheEntry findEntry = null;

            for (AdCacheEntry cacheEntry : entries) {
                // Reference equality: only the very same AdLoader object counts, and only the
                // first match is dropped.
                if (cacheEntry.loader == entry.loader) {
                    findEntry = cacheEntry;
                    break;
                }
            }

            if (findEntry != null) {
                entries.remove(findEntry);
            }

            // Written back even when nothing matched, so the key always ends up mapped to a fresh
            // set.
            this.pools.put(source, new ConcurrentSkipListSet<>(entries));
        }
    }

    /**
     * Builds a text listing of the given entries: each one's scene id, ad position id, position
     * id, source type, eCPM and cache time, under a header with the pool key, scene and position.
     * selectBest calls it after sorting.
     */
    private void logPool(List<AdCacheEntry> pool, String poolKey, String sceneId, String posId) {
        StringBuilder log = new StringBuilder();
        log.append(StringDecoder.decode(""));
        log.append(poolKey);
        log.append(StringDecoder.decode(""));
        log.append(StringDecoder.decode(""));
        log.append(sceneId);
        log.append(StringDecoder.decode(""));
        log.append(posId);
        log.append(StringDecoder.decode(""));
        log.append(StringDecoder.decode(""));
        new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);

        for (AdCacheEntry entry : pool) {
            log.append(StringDecoder.decode(""));
            log.append(StringDecoder.decode(""));
            log.append(entry.loader.getSceneAdId());
            log.append(StringDecoder.decode(""));
            log.append(entry.loader.getAdPosId());
            log.append(StringDecoder.decode(""));
            log.append(entry.loader.getPositionId());
            log.append(StringDecoder.decode(""));
            log.append(entry.loader.getSource().getSourceType());
            log.append(StringDecoder.decode(""));
            log.append(entry.loader.getEcpm());
            log.append(StringDecoder.decode(""));
            log.append(entry.getCacheTime());
            log.append(StringDecoder.decode(""));
            log.append(StringDecoder.decode(""));
        }

        log.append(StringDecoder.decode("")).toString();
    }

    /**
     * mode 1 accepts loaders in bidding or multilevel mode. Any other value, for example 0,
     * accepts only loaders in neither mode.
     */
    private boolean matchesMode(AdLoader loader, int mode) {
        boolean matches = false;
        if (mode == 1) {
            matches = loader.isBiddingMode() || loader.isMultilevelMode();
        } else {
            matches = !loader.isBiddingMode() && !loader.isMultilevelMode();
        }

        return matches;
    }

    /**
     * Picks which cached entry to serve, starting from candidate first. It returns first at once
     * when both sceneId and posId are empty. Otherwise it gathers the live entries whose
     * getEcpmByProperty equals first's and sorts them by scene match, position match and cache
     * time. A single match means no peers, so first is returned as is.
     */
    private AdCacheEntry selectBest(LoaderQuery factory, AdCacheEntry first, NavigableSet<AdCacheEntry> pool) {
        String poolKey = factory.getCacheKey();
        String sceneId = factory.getSceneAdId();
        String posId = factory.getAdPosId();
        boolean lowPriorityAllowed = factory.isLowPriorityAllowed();
        boolean check = factory.isCheckInterval();

        // The tie-break below is only useful when at least one of scene or position was requested.
        if (!TextUtils.isEmpty(sceneId) || !TextUtils.isEmpty(posId)) {
            List<AdCacheEntry> sameEcpmEntries = new ArrayList<>();
            double currentEcpm = first.loader.getEcpmByProperty();

            // collect the entries sharing the eCPM of the first one
            for (AdCacheEntry entry : pool) {
                AdLoader loader = entry.loader;
                if (loader == null || entry.isExpired() || loader.isHasTransferShow() || entry == first) {
                    continue;
                }

                // Low-priority loaders are passed over only when the query does not allow them and
                // frequency limiting is on.
                if (!lowPriorityAllowed && this.isCacheEnabled() && this.isLowPriority(loader)) {
                    String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                    continue;
                }

                if (check && ImpressionLimitCache.isIntervalElapsed(loader)) {
                    continue;
                }

                // Stops at the first eligible entry with a different eCPM, so only the run of
                // equal-eCPM neighbours is gathered.
                if (currentEcpm != loader.getEcpmByProperty()) {
                    break;
                }

                // first is added lazily, only once a real peer exists. An empty list afterwards
                // means first had no tie.
                if (sameEcpmEntries.size() == 0) {
                    sameEcpmEntries.add(first);
                }

                sameEcpmEntries.add(entry);
            }

            if (sameEcpmEntries.size() > 0) {
                // matching scene first, then matching position, then the oldest cache
                Collections.sort(sameEcpmEntries, (ob, other) -> {
                    boolean oldS = ob.loader.getSceneAdId().equals(sceneId);
                    boolean newS = other.loader.getSceneAdId().equals(sceneId);
                    boolean oldP = ob.loader.getAdPosId() != null && ob.loader.getAdPosId().equals(posId);
                    boolean newP = other.loader.getAdPosId() != null && other.loader.getAdPosId().equals(posId);

                    if (oldS && newS) {
                        // Both entries match the scene, so the one with the smaller cache time,
                        // the older one, sorts first.
                        return ob.getCacheTime() < other.getCacheTime() ? -1 : 1;
                    } else if (oldS) {
                        return -1;
                    } else if (newS) {
                        return 1;
                    } else if (oldP && newP) {
                        return ob.getCacheTime() < other.getCacheTime() ? -1 : 1;
                    } else if (oldP) {
                        return -1;
                    } else {
                        // Neither matches the scene or the position, so the older cache time wins.
                        // Example: scene "A" requested, and peers with scene "A" cached at 500 and
                        // scene "B" cached at 100. The "A" entry still comes first despite being
                        // newer.
                        return newP ? 1 : (ob.getCacheTime() < other.getCacheTime() ? -1 : 1);
                    }
                });
                this.logPool(sameEcpmEntries, poolKey, sceneId, posId);
                AdCacheEntry best = sameEcpmEntries.get(0);
                String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + best.loader.getSceneAdId() + StringDecoder.decode("") + best.loader.getPositionId();
                return best;
            }

            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + first.loader.getPositionId();
            return first;
        } else {
            return first;
        }
    }

    /**
     * Returns the shared HighEcpmAdPool instance. The Singletons holder class, and with it all
     * four shared instances, is initialised on the first call to any of these getters.
     */
    public static HighEcpmAdPool getLog() {
        return Singletons.logger;
    }

    /**
     * Sends an impression statistic for a loader being dropped from the pool. removeExpired and
     * takeLoader pass 1 for expired entries and 2 for entries flagged isHasTransferShow. When the
     * target worker has a bid source id, the bean is first stamped with describeCache of that id.
     * A null loader is ignored.
     */
    private void reportShow(AdLoader loader, int rejectionCode) {
        if (loader != null) {
            StatisticsAdBean bean = loader.getStatisticsAdBean();
            String bidSource = null;
            if (loader.getTargetWorker() != null) {
                bidSource = loader.getTargetWorker().getBidSourceId();
            }

            // An empty or absent bid source leaves the bean's cache-pool text untouched but still
            // reports, with a null or empty source.
            if (!TextUtils.isEmpty(bidSource)) {
                bean.setCachePoolStrWhenAdShow(this.describeCache(bidSource));
            }

            AdStatsReporter2.reportAdImpression(bean, bidSource, rejectionCode, loader.getPositionId());
        }

    }

    public static AdCodeAdPool getTimeSource() {
        return Singletons.clock;
    }

    public static AdLoaderCache2 getKeyFactory() {
        return Singletons.keyFactory;
    }

    /**
     * Builds a new AdSharePoolCache for priPosId, with the second argument set to true. Each call
     * returns a separate instance from the shared one behind getKeyFactory.
     */
    public static AdLoaderCache2 createKey(String priPosId) {
        AdSharePoolCache cache = new AdSharePoolCache(priPosId, true);
        return cache;
    }

    /**
     * Numbers the loaders in the set's iteration order, starting at startIndex. Example: three
     * entries with startIndex 1 get orders 1, 2 and 3. A null pool is ignored.
     */
    private void assignImpressionOrder(NavigableSet<AdCacheEntry> pool, int startIndex) {
        if (pool != null) {
            for (AdCacheEntry ad : pool) {
                ad.loader.setImpressionOrder(startIndex++);
            }

        }
    }

    /**
     * Finds the best surviving competitor for a loader that is being evicted. Only pools whose key
     * equals one of the three keys taken from the bid's target worker are considered. Among those,
     * the first entry with the highest getEcpm wins, and on equal eCPM the earlier pool found is
     * kept. Without a target worker all three keys are empty strings.
     */
    private AdCacheEntry findFallback(AdCacheEntry bid) {
        String bidFailCache = bid.loader.getTargetWorker() != null ? StringDecoder.decode("") + bid.loader.getTargetWorker().getFailCountText() : "";
        String bidSucceedCache = bid.loader.getTargetWorker() != null ? StringDecoder.decode("") + bid.loader.getTargetWorker().getFailCountText() : "";
        String bidDirectCache = bid.loader.getTargetWorker() != null ? bid.loader.getTargetWorker().getSourceKey() : "";
        AdCacheEntry fallback = null;

        try {
            for (String poolKey : this.pools.keySet()) {
                if (!poolKey.equals(bidFailCache) && !poolKey.equals(bidSucceedCache) && !poolKey.equals(bidDirectCache)) {
                    continue;
                }

                NavigableSet<AdCacheEntry> pool = this.pools.get(poolKey);
                if (pool != null && pool.size() != 0) {
                    // pool.first() is the head in the set's own ordering. Only heads are compared,
                    // never deeper entries.
                    if (fallback == null) {
                        fallback = pool.first();
                    } else if (fallback.loader.getEcpm() < pool.first().loader.getEcpm()) {
                        fallback = pool.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // first() throws when a pool is emptied concurrently
        }

        return fallback;
    }

    /**
     * Builds a new AdLoaderCache3 labelled with a decoded prefix plus tag. It is separate from the
     * shared instance returned by getTracer.
     */
    public static AdLoaderCache createTracer(String tag) {
        AdLoaderCache3 cache = new AdLoaderCache3(StringDecoder.decode("") + tag);
        return cache;
    }

    /**
     * Caps a pool at AdConfigManager's sourceRequestRate. Non-cache loaders and loaders with
     * non-zero priority are always kept. Expired cache loaders are removed and reported.
     * Priority-0 loaders beyond the cap are kept only while something still references them. The
     * pool object is refilled in place, so the map's reference to it stays valid. current is the
     * loader treated as the newcomer, defaulting to the head entry's loader.
     */
    private void trimPool(NavigableSet<AdCacheEntry> pool, AdLoader current) {
        if (!this.destroyed) {
            if (pool != null && pool.size() >= 1) {
                if (current == null) {
                    current = pool.first().loader;
                }

                int rates = AdConfigManager.getInstance().sourceRequestRate;
                // Nothing happens at or below the cap. Example: a rate of 3 with 3 entries leaves
                // the pool alone, while 4 entries trigger the pass.
                if (pool.size() > rates) {
                    ConcurrentSkipListSet<AdCacheEntry> entries = new ConcurrentSkipListSet<>();
                    StringDecoder.decode("");
                    String sizeMessage = StringDecoder.decode("") + rates + StringDecoder.decode("") + pool.size();
                    AdCacheEntry firstEntry = pool.first();
                    ArrayList<AdCacheEntry> prioritized = new ArrayList<>();

                    // Each entry ends up either in entries, the keep set, in prioritized, or
                    // removed from the pool. Removing while iterating is allowed because the set
                    // is a ConcurrentSkipListSet.
                    for (AdCacheEntry entry : pool) {
                        AdLoader loader = entry.loader;
                        if (!loader.isCache()) {
                            entries.add(entry);
                            continue;
                        }

                        if (entry.isExpired()) {
                            boolean results = pool.remove(entry);
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpmByProperty() + StringDecoder.decode("") + results + StringDecoder.decode("") + Integer.toHexString(entry.hashCode());
                            // Expired loaders are reported against the pool's head loader captured
                            // before the walk.
                            this.dispatchLoader(loader, firstEntry.loader);
                        } else if (loader.getPriorityS() == 0 && !loader.isHasTransferShow()) {
                            prioritized.add(entry);
                        } else {
                            entries.add(entry);
                        }
                    }

                    // higher eCPM first, newer entries first on equal eCPM
                    Collections.sort(prioritized, (ob, other) -> {
                        double oldEcpm = ob.loader.getEcpm();
                        double newEcpm = other.loader.getEcpm();
                        if (oldEcpm > newEcpm) {
                            return -1;
                        } else if (ob.loader.getEcpm() < other.loader.getEcpm()) {
                            return 1;
                        } else {
                            return ob.getCacheTime() <= other.getCacheTime() ? 1 : -1;
                        }
                    });
                    StringDecoder.decode("");
                    String countMessage = StringDecoder.decode("") + prioritized.size();
                    // Example: a rate of 2 and prioritized eCPMs 30, 20 and 10. 30 and 20 are
                    // kept, and 10 survives only if it passes the reference checks below.
                    if (prioritized.size() > rates) {
                        int index = 0;

                        for (AdCacheEntry candidate : prioritized) {
                            ++index;
                            if (index <= rates) {
                                entries.add(candidate);
                            } else {
                                AdLoader candidateLoader = candidate.loader;
                                boolean cachedByTargetWorker = current.getTargetWorker() != null && current.getTargetWorker().checkLoaderCache(candidateLoader);
                                boolean cachedByShowWorker = candidateLoader.getShowCacheAdWorker() != null && candidateLoader.getShowCacheAdWorker().checkLoaderCache(candidateLoader);
                                // An over-cap loader stays while the newcomer's target worker or
                                // its own show-cache worker still holds it, or while a take call
                                // has counted a quote on it.
                                if (cachedByTargetWorker || cachedByShowWorker || candidateLoader.getCacheQuoteCount() > 0) {
                                    entries.add(candidate);
                                    StringDecoder.decode("");
                                    String message = StringDecoder.decode("") + candidateLoader.getSceneAdId() + StringDecoder.decode("") + candidateLoader.getPositionId() + StringDecoder.decode("") + candidateLoader.getEcpmByProperty() + StringDecoder.decode("") + Integer.toHexString(candidate.hashCode());
                                } else {
                                    boolean result = pool.remove(candidate);
                                    StringDecoder.decode("");
                                    String message = StringDecoder.decode("") + candidateLoader.getSceneAdId() + StringDecoder.decode("") + candidateLoader.getPositionId() + StringDecoder.decode("") + candidateLoader.getEcpmByProperty() + StringDecoder.decode("") + result + StringDecoder.decode("") + Integer.toHexString(candidate.hashCode());
                                    this.dispatchLoader(candidateLoader, firstEntry.loader);
                                }
                            }
                        }
                    } else {
                        entries.addAll(prioritized);
                    }

                    // The pool is rebuilt only when the keep set is non-empty and its size
                    // differs. When everything was removed, the pool keeps whatever the direct
                    // removals left.
                    if (entries.size() > 0 && entries.size() != pool.size()) {
                        pool.clear();
                        pool.addAll(entries);
                    }

                    if (AdCoreManager.isDebug()) {
                        for (AdCacheEntry kept : pool) {
                            AdLoader loader = kept.loader;
                            StringDecoder.decode("");
                            // The age is the elapsed-realtime difference divided by 1000, giving
                            // whole seconds. Example: cached 45,300 ms ago reads as 45.
                            String message = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + Integer.toHexString(kept.hashCode()) + StringDecoder.decode("") + (loader.getPriorityS() == 0) + StringDecoder.decode("") + (SystemClock.elapsedRealtime() - kept.getCacheTime()) / 1000L + StringDecoder.decode("") + loader.getEcpm();
                        }
                    }
                }

            }
        }
    }

    public static AdLoaderCache getTracer() {
        return Singletons.tracer;
    }

    /**
     * Returns the live set for the key without purging expired entries, or null for a null or
     * unknown key.
     */
    protected Set<AdCacheEntry> getEntries(String poolKey) {
        return this.getPool(poolKey, false);
    }

    /**
     * When frequency limiting is off, peek is true, so low-priority loaders also count as cached.
     */
    protected boolean hasCached(String poolKey, String sceneId, String posId) {
        return this.hasAvailable(poolKey, sceneId, posId, !this.isCacheEnabled());
    }

    /**
     * Counts the loaders left after purging expired and transferred entries, or 0 for a null or
     * unknown key. With peek false, low-priority loaders are left out. Example: entries with
     * priorities 0 and 1, where the 0 one is not the current highest eCPM, count as 2 with peek
     * and 1 without.
     */
    protected int countAvailable(String poolKey, boolean peek) {
        if (poolKey == null) {
            return 0;
        } else if (this.pools.containsKey(poolKey)) {
            NavigableSet<AdCacheEntry> pool = this.pools.get(poolKey);
            if (pool != null && !pool.isEmpty()) {
                this.removeExpired(pool);
            }

            List<AdCacheEntry> list = new ArrayList<>();
            if (pool != null) {
                for (AdCacheEntry entry : pool) {
                    AdLoader loader = entry.loader;
                    if (loader != null) {
                        if (peek) {
                            list.add(entry);
                        } else if (!this.isLowPriority(loader)) {
                            list.add(entry);
                        }
                    }
                }
            }

            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the map's live values view. Later changes to pools show through it, and nothing is
     * copied.
     */
    protected Collection<? extends SortedSet<AdCacheEntry>> getAllPools() {
        return this.pools.values();
    }

    public Collection<? extends SortedSet<AdCacheEntry>> getAllLoaderSets() {
        return getAllPools();
    }

    /**
     * Merges source into the pool for poolKey, creating the pool if absent. Entries contained in
     * excludedEntries, judged by that set's contains, are skipped. The merged pool is then
     * trimmed, and source is cleared afterwards, so the caller's set is always emptied. A null or
     * empty source changes nothing.
     */
    protected void putEntries(String poolKey, Set<AdCacheEntry> source, Set<AdCacheEntry> excludedEntries) {
        String startMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("");
        if (source != null && !source.isEmpty()) {
            String sourceMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + source.toString();
            NavigableSet<AdCacheEntry> entries = this.pools.get(poolKey);
            if (entries == null) {
                entries = new ConcurrentSkipListSet<>();
                this.pools.put(poolKey, entries);
            }

            if (excludedEntries != null && excludedEntries.size() != 0) {
                for (AdCacheEntry cacheEntry : source) {
                    if (!excludedEntries.contains(cacheEntry)) {
                        entries.add(cacheEntry);
                    } else {
                        String skipMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + cacheEntry.loader.getPositionId() + StringDecoder.decode("");
                    }
                }
            } else {
                entries.addAll(source);
            }

            // The loader of the first entry in source acts as the newcomer for the trim. The
            // non-empty check above guarantees such an entry.
            this.trimPool(entries, source.iterator().next().loader);
            String poolMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + entries.toString();
            source.clear();
            String clearedMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + source.toString();
        } else {
            String emptyMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("");
        }

    }

    /**
     * Removes the entry for loader from the pool at poolKey. A null key, an unknown key or an
     * empty pool is ignored. It first tries the set's own remove with a freshly created entry. If
     * that misses, replaceEntry matches by loader reference and swaps in a new set.
     */
    protected void removeLoader(String poolKey, AdLoader loader) {
        String startMessage = StringDecoder.decode("") + poolKey;
        if (poolKey != null) {
            if (this.pools.containsKey(poolKey)) {
                NavigableSet<AdCacheEntry> pool = this.pools.get(poolKey);
                if (AdCoreManager.isDebug()) {
                    String poolMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + pool.toString();
                }

                if (!pool.isEmpty()) {
                    AdCacheEntry entry = AdCacheEntry.createNow(loader);
                    boolean res = pool.remove(entry);
                    String resultMessage = StringDecoder.decode("") + res;
                    if (res) {
                        String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        if (AdCoreManager.isDebug()) {
                            String poolMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + pool.toString();
                        }
                    } else {
                        this.replaceEntry(poolKey, pool, entry);
                        if (AdCoreManager.isDebug()) {
                            String poolMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + this.pools.get(poolKey).toString();
                        }
                    }
                }
            }

        }
    }

    /**
     * Mirrors AdConfigManager's frequency-limit switch. Callers use it to decide whether
     * low-priority loaders are filtered.
     */
    protected boolean isCacheEnabled() {
        return AdConfigManager.getInstance().isFrequencyLimited();
    }

    /**
     * Drops expired entries and entries flagged isHasTransferShow from the pool in place. An
     * expired entry is reported through dispatchLoader against the best fallback from
     * findFallback, and then through reportShow with 1. A transferred entry is reported with 2.
     * When something was removed and the pool is now empty, onPoolEmpty gets a position type.
     */
    protected void removeExpired(NavigableSet<AdCacheEntry> pool) {
        if (pool != null) {
            int type = -1;
            boolean update = false;

            for (AdCacheEntry entry : pool) {
                AdLoader loader = entry.loader;
                // type takes the position type of the last entry visited, removed or not. That
                // value is passed to onPoolEmpty.
                type = loader.getPositionType();
                if (entry.isExpired()) {
                    boolean result = pool.remove(entry);
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpmByProperty() + StringDecoder.decode("") + result;
                    // A false result means another caller removed the entry first. Skipping here
                    // keeps one entry from being reported twice.
                    if (!result) {
                        continue;
                    }

                    AdCacheEntry fallback = this.findFallback(entry);
                    AdLoader fallbackLoader = fallback != null ? fallback.loader : null;
                    this.dispatchLoader(entry.loader, fallbackLoader);
                    this.reportShow(loader, 1);
                } else if (loader.isHasTransferShow() && pool.remove(entry)) {
                    this.reportShow(loader, 2);
                } else {
                    continue;
                }

                update = true;
            }

            if (update && pool.size() == 0) {
                this.onPoolEmpty(type);
            }

        }
    }

    /**
     * Hook called when a purge or take empties a pool. It does nothing here and receives the last
     * seen position type, or -1.
     */
    protected void onPoolEmpty(int typeId) {
    }

    /**
     * A loader is low priority when its getPriorityS() is 0 and it is not the current load's
     * highest eCPM. null is never low priority.
     */
    protected boolean isLowPriority(AdLoader loader) {
        return loader != null && loader.getPriorityS() == 0 && !loader.isCurrentLoadHighestEcpm();
    }

    /**
     * Builds text naming remark and the position id of each entry in that pool. Without a pool for
     * remark, only the decoded prefix is returned.
     */
    public String describeCache(String remark) {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        NavigableSet<AdCacheEntry> pool = this.pools.get(remark);
        if (pool != null) {
            builder.append(StringDecoder.decode(""));
            builder.append(remark);
            builder.append(StringDecoder.decode(""));

            for (AdCacheEntry entry : pool) {
                builder.append(entry.loader.getPositionId());
                builder.append(StringDecoder.decode(""));
            }
        }

        return builder.toString();
    }

    /**
     * Tells whether the pool at poolKey can serve a loader, after purging expired entries. Keys
     * with the decoded prefix, when isAllowedAd(sceneId) holds, need an entry matching sceneId or
     * posId that is not low priority unless peek is set. Other keys answer true on any entry when
     * peek is set. Otherwise they need an entry with a priority above 0.
     */
    protected boolean hasAvailable(String poolKey, String sceneId, String posId, boolean peek) {
        if (poolKey == null) {
            return false;
        }
        if (this.pools.containsKey(poolKey)) {
            NavigableSet<AdCacheEntry> pool = this.pools.get(poolKey);
            if (pool != null && !pool.isEmpty()) {
                this.removeExpired(pool);
            }

            if (pool != null && !pool.isEmpty()) {
                if (poolKey.startsWith(StringDecoder.decode("")) && AdConfigManager.getInstance().isAllowedAd(sceneId)) {
                    // only entries of the requested scene or position count
                    for (AdCacheEntry entry : pool) {
                        AdLoader loader = entry.loader;
                        // Skips the entry when it is low priority and peek is off, or when neither
                        // its non-empty scene id equals sceneId nor its non-empty position id
                        // equals posId.
                        if (!peek && this.isLowPriority(loader)
                                || !(!TextUtils.isEmpty(loader.getSceneAdId()) && loader.getSceneAdId().equals(sceneId)
                                || !TextUtils.isEmpty(loader.getAdPosId()) && loader.getAdPosId().equals(posId))) {
                            continue;
                        }

                        return true;
                    }
                } else {
                    if (peek) {
                        return true;
                    }

                    // Without peek, only a loader with positive priority counts. Priority-0
                    // loaders never make this branch true, even the current highest-eCPM one.
                    for (AdCacheEntry entry : pool) {
                        if (entry.loader.getPriorityS() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same check as hasCached but with no scene or position to match.
     */
    protected boolean hasPoolLoader(String poolKey) {
        return this.hasAvailable(poolKey, null, null, !this.isCacheEnabled());
    }

    /**
     * Returns the first loader in pool order that is unexpired, not flagged isHasTransferShow, has
     * the same session id and fits adMode as matchesMode defines it. It neither removes the loader
     * nor counts a quote on it. A null session, an unknown key or no match gives null.
     */
    protected AdLoader takeBySession(String poolKey, String sessionId, int adMode) {
        if (sessionId == null) {
            return null;
        }
        if (!this.pools.containsKey(poolKey)) {
            return null;
        }
        NavigableSet<AdCacheEntry> pool = this.pools.get(poolKey);
        if (pool == null) {
            return null;
        }

        for (AdCacheEntry entry : pool) {
            if (!entry.isExpired()) {
                AdLoader loader = entry.loader;
                if (loader != null && !loader.isHasTransferShow() && sessionId.equals(loader.getSessionId())
                        && this.matchesMode(loader, adMode)) {
                    return loader;
                }
            }
        }

        return null;
    }

    /**
     * Returns a two-slot array holding up to two servable loaders from the head of the pool, with
     * unused slots null. Expired and transferred entries met on the way are removed. Loaders past
     * their impression interval are skipped. When a scene or position was requested, the pair is
     * reordered around selectBest's choice. Unless peek is set, each returned loader's quote count
     * is increased.
     */
    protected AdLoader[] takeLoaders(LoaderQuery factory) {
        String poolKey = factory.getCacheKey();
        boolean peek = factory.isPeekOnly();
        String sceneAdId = factory.getSceneAdId();
        String posId = factory.getAdPosId();
        AdLoader excludeLoader = factory.getExcludeLoader();
        boolean check = factory.isCheckInterval();
        AdLoader[] loaders = new AdLoader[2];
        if (!this.pools.containsKey(poolKey)) {
            return loaders;
        }
        NavigableSet<AdCacheEntry> pool = this.pools.get(poolKey);
        AdCacheEntry entry = null;
        int found;
        if (pool != null && !pool.isEmpty()) {
            // Purges before walking, so the loop below mostly sees live entries. The in-loop
            // expiry check still catches entries that expired in between.
            this.removeExpired(pool);
            if (pool.isEmpty()) {
                return loaders;
            }

            Iterator<AdCacheEntry> iterator = pool.iterator();
            StringDecoder.decode("");
            int index = 0;
            found = 0;
            // index is the next free slot. The walk stops once both slots are filled or the pool
            // runs out.
            while (iterator.hasNext() && index < 2) {
                String indexMessage = StringDecoder.decode("") + index;
                AdCacheEntry candidate = iterator.next();
                AdLoader loader = candidate.loader;
                if (candidate.isExpired()) {
                    if (AdCoreManager.isDebug()) {
                        if (peek) {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        } else {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        }
                    }

                    iterator.remove();
                    this.dispatchLoader(loader, null);
                    continue;
                }

                if (loader.isHasTransferShow()) {
                    if (AdCoreManager.isDebug()) {
                        if (peek) {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        } else {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        }
                    }

                    iterator.remove();
                    continue;
                }

                if (check && ImpressionLimitCache.isIntervalElapsed(loader)) {
                    String intervalMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionType() + StringDecoder.decode("") + loader.getSessionId() + StringDecoder.decode("");
                    // The excluded loader is skipped silently, while any other interval-blocked
                    // loader gets a load result with code 1.
                    if (excludeLoader != null && loader == excludeLoader) {
                        StringDecoder.decode("");
                        String excludeMessage = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
                        continue;
                    }

                    AdStatsReporter2.reportAdLoadResult(loader.getStatisticsAdBean(), 1);
                    continue;
                }

                if (AdCoreManager.isDebug()) {
                    if (peek) {
                        String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                    } else {
                        String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                    }
                }

                if (AdCoreManager.isDebug()) {
                    String poolMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + pool.toString();
                }

                loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
                found = index + 1;
                loaders[index] = loader;
                // entry tracks the last accepted candidate. selectBest starts from it, which is
                // the second loader when two were found.
                entry = candidate;
                index = found;
            }
        } else {
            found = 0;
        }

        // Example with two found: loaders A and B both at eCPM 10, and selectBest returning C at
        // eCPM 10. Equal eCPMs give [C, A]; unequal ones give [A, C]. If best is B and the eCPMs
        // tie, the pair is swapped to [B, A].
        if (found > 0 && (!TextUtils.isEmpty(sceneAdId) || !TextUtils.isEmpty(posId))) {
            AdLoader best = this.selectBest(factory, entry, pool).loader;
            if (found == 2) {
                AdLoader older = loaders[0];
                AdLoader younger = loaders[1];
                if (best != older && best != younger) {
                    if (older.getEcpmByProperty() == younger.getEcpmByProperty()) {
                        loaders[0] = best;
                        loaders[1] = older;
                    } else {
                        loaders[1] = best;
                    }
                } else if (older.getEcpmByProperty() == younger.getEcpmByProperty() && younger == best) {
                    AdLoader temp = loaders[0];
                    loaders[0] = loaders[1];
                    loaders[1] = temp;
                }
            } else {
                loaders[0] = best;
            }
        }

        // Quote counts mark loaders as handed out, and trimPool keeps a loader while its count is
        // above 0. Peek calls leave the counts untouched.
        if (!peek) {
            for (int i = 0; i < 2; i++) {
                AdLoader cached = loaders[i];
                if (cached != null) {
                    cached.addCacheQuoteCount();
                }
            }
        }

        return loaders;
    }

    /**
     * Returns the live set, not a copy, or null for a null or unknown key. With purgeExpired,
     * expired and transferred entries are removed first.
     */
    protected Set<AdCacheEntry> getPool(String poolKey, boolean purgeExpired) {
        if (poolKey == null) {
            return null;
        } else if (!this.pools.containsKey(poolKey)) {
            return null;
        } else {
            NavigableSet<AdCacheEntry> pool = this.pools.get(poolKey);
            if (purgeExpired && pool != null && pool.size() > 0) {
                this.removeExpired(pool);
            }

            return pool;
        }
    }

    /**
     * Merges with no exclusions. Like putEntries, it clears the caller's set.
     */
    protected void addToPool(String poolKey, Set<AdCacheEntry> entries) {
        this.putEntries(poolKey, entries, null);
    }

    /**
     * Returns one servable loader from the pool, or null. It purges first and then walks in pool
     * order. Expired entries are reported, removed and dispatched. Transferred entries are
     * reported with 2 and removed. For every other candidate, selectBest's pick is returned unless
     * its impression interval has elapsed. The excluded loader is set aside but noted through
     * find. The quote count grows only when peek is off.
     */
    protected AdLoader takeLoader(LoaderQuery factory) {
        String poolKey = factory.getCacheKey();
        boolean peek = factory.isPeekOnly();
        String adId = factory.getSceneAdId();
        String posId = factory.getAdPosId();
        AdLoader excludeLoader = factory.getExcludeLoader();
        boolean check = factory.isCheckInterval();
        boolean lowPriorityAllowed = factory.isLowPriorityAllowed();
        if (!this.pools.containsKey(poolKey)) {
            return null;
        }
        NavigableSet<AdCacheEntry> pool = this.pools.get(poolKey);
        if (pool != null && !pool.isEmpty()) {
            // The size before the purge lets update record that the purge already removed
            // something, so onPoolEmpty can still fire.
            int size = pool.size();
            this.removeExpired(pool);
            if (pool.isEmpty()) {
                return null;
            }

            // such pools only hand out entries of the requested scene or position
            boolean de = poolKey.startsWith(StringDecoder.decode("")) && AdConfigManager.getInstance().isAllowedAd(adId);
            int type = -1;
            boolean update = pool.size() < size;
            boolean find = false;
            Iterator<AdCacheEntry> iterator = pool.iterator();

            while (iterator.hasNext()) {
                AdCacheEntry entry = iterator.next();
                AdLoader loader = entry.loader;
                // Entries matching neither the requested scene nor the position are passed over
                // without touching update or type.
                if (de && !(!TextUtils.isEmpty(loader.getSceneAdId()) && loader.getSceneAdId().equals(adId)
                        || !TextUtils.isEmpty(loader.getAdPosId()) && loader.getAdPosId().equals(posId))) {
                    continue;
                }

                type = loader.getPositionType();
                if (entry.isExpired()) {
                    if (AdCoreManager.isDebug()) {
                        if (peek) {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        } else {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        }
                    }

                    this.reportShow(loader, 1);
                    iterator.remove();
                    this.dispatchLoader(loader, null);
                } else {
                    if (!loader.isHasTransferShow()) {
                        String filterMessage = StringDecoder.decode("") + adId + StringDecoder.decode("") + posId;
                        // With low priority disallowed and frequency limiting on, the candidate is
                        // skipped. update is not set, because the continue below bypasses it.
                        if (!lowPriorityAllowed && this.isCacheEnabled() && this.isLowPriority(loader)) {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpmByProperty() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        } else {
                            AdLoader best = this.selectBest(factory, entry, pool).loader;
                            if (!check || !ImpressionLimitCache.isIntervalElapsed(best)) {
                                // find is set only when best equals a non-null excludeLoader, so
                                // excludeLoader is non-null here. It gets a load result of 1
                                // because a different loader is being served in its place.
                                if (find && best != excludeLoader) {
                                    AdStatsReporter2.reportAdLoadResult(excludeLoader.getStatisticsAdBean(), 1);
                                }

                                if (AdCoreManager.isDebug()) {
                                    if (peek) {
                                        String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + best.getPositionId() + StringDecoder.decode("") + (best.getTargetWorker() != null ? best.getTargetWorker().getSourceKey() : "") + StringDecoder.decode("");
                                    } else {
                                        String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + best.getPositionId() + StringDecoder.decode("") + (best.getTargetWorker() != null ? best.getTargetWorker().getSourceKey() : "") + StringDecoder.decode("");
                                    }
                                }

                                if (AdCoreManager.isDebug()) {
                                    String poolMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + pool.toString();
                                }

                                if (!peek) {
                                    best.addCacheQuoteCount();
                                }

                                best.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
                                return best;
                            }

                            String intervalMessage = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + best.getPositionId() + StringDecoder.decode("") + best.getPositionType() + StringDecoder.decode("") + best.getSessionId() + StringDecoder.decode("");
                            // The excluded loader is not reported when its interval blocks it.
                            // find remembers it so it can be reported if another loader is served
                            // later.
                            if (excludeLoader != null && best == excludeLoader) {
                                find = true;
                                continue;
                            }

                            AdStatsReporter2.reportAdLoadResult(best.getStatisticsAdBean(), 1);
                        }
                        continue;
                    }

                    if (AdCoreManager.isDebug()) {
                        if (peek) {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        } else {
                            String message = StringDecoder.decode("") + poolKey + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                        }
                    }

                    // Reaches here only for loaders flagged isHasTransferShow, which are reported
                    // with code 2 and removed.
                    this.reportShow(loader, 2);
                    iterator.remove();
                }

                update = true;
            }

            // A pool drained by this call triggers the onPoolEmpty hook with the last seen
            // position type.
            if (update && pool.size() == 0) {
                this.onPoolEmpty(type);
            }
        }
        return null;
    }

    /**
     * Adds a cacheable loader to the pool named source, creating the pool if needed. Null loaders,
     * loaders that do not support caching and loaders flagged isHasTransferShow are ignored. The
     * target worker's state picks a cache tag and decides whether to trim. The loader returned by
     * toCache, not the argument, is what gets stored. Impression orders are then renumbered and
     * the pool is registered under source.
     */
    protected void cacheLoader(String source, AdLoader loader) {
        if (loader != null) {
            if (!loader.isSupportCache()) {
                if (AdCoreManager.isDebug()) {
                    String message = StringDecoder.decode("") + source + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                }

            } else if (loader.isHasTransferShow()) {
                if (AdCoreManager.isDebug()) {
                    String message = StringDecoder.decode("") + source + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                }

            } else {
                boolean needTrim = true;
                AdWorker worker = loader.getTargetWorker();
                if (worker != null) {
                    // Active or ready workers keep the trim. Cache-only and bidding workers skip
                    // it, and loaders without a worker, or with none of these flags, are trimmed.
                    if (worker.isActive() || worker.isReadyFlag()) {
                        needTrim = true;
                        loader.setVADPosIdRequest();
                    } else if (worker.isCacheOnly()) {
                        needTrim = false;
                        loader.setHighEcpmPoolCache();
                    } else if (worker.isBiddingStg()) {
                        needTrim = false;
                        loader.setBottomAdPoolCache();
                    }
                }

                AdLoader shallow = loader.toCache();
                NavigableSet<AdCacheEntry> pool;
                if (this.pools.containsKey(source)) {
                    pool = this.pools.get(source);
                    // ConcurrentHashMap holds no null values, so this happens only when the key
                    // vanished in between. The new set is stored by the put further down.
                    if (pool == null) {
                        pool = new ConcurrentSkipListSet<>();
                    }
                } else {
                    pool = new ConcurrentSkipListSet<>();
                    this.pools.put(source, pool);
                }

                pool.add(AdCacheEntry.createNow(shallow));
                if (AdCoreManager.isDebug()) {
                    String message = StringDecoder.decode("") + source + StringDecoder.decode("") + shallow.getPositionId() + StringDecoder.decode("") + shallow.getEcpmByProperty() + StringDecoder.decode("") + (shallow.getTargetWorker() == null ? "" : shallow.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                }

                if (needTrim) {
                    // The original loader, not the stored copy, is the newcomer whose worker
                    // trimPool checks for references.
                    this.trimPool(pool, loader);
                }

                // Numbering starts at 1 when the worker has the single flag set and the loader has
                // a succeeded loader; otherwise it starts at 0.
                this.assignImpressionOrder(pool, worker != null && worker.isSingleFlag() && loader.getSucceedLoader() != null ? 1 : 0);
                if (AdCoreManager.isDebug()) {
                    String message = StringDecoder.decode("") + source + StringDecoder.decode("") + shallow.getPositionId() + StringDecoder.decode("") + (shallow.getTargetWorker() == null ? "" : shallow.getTargetWorker().getSourceKey()) + StringDecoder.decode("");
                }

                // Re-registers the set under source, so a pool created in the null case above is
                // reachable.
                this.pools.put(source, pool);
                if (AdCoreManager.isDebug()) {
                    String poolMessage = StringDecoder.decode("") + source + StringDecoder.decode("") + pool.toString();
                }
            }
        }
    }

    /**
     * Holder class for the four shared instances, built on the first call to any static getter.
     */
    private static class Singletons {
        private static final HighEcpmAdPool logger = new AdLoaderCacheImpl();
        private static final AdLoaderCache2 keyFactory = new AdSharePoolCache();
        private static final AdCodeAdPool clock = new AdCodeLoaderCache();
        private static final AdLoaderCache tracer = new AdLoaderCache3();
    }
}
