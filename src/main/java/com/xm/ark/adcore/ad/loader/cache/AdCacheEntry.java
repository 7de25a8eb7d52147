/*
 * Wraps an ad loader with the elapsed-realtime moment it entered a cache, so pools can order
 * entries and decide when they expire. Entries are only built through create or createNow, and
 * both write the entry time back onto the loader; isCacheExpired later rebuilds a throwaway entry
 * from that stored time to test a bare loader. compareWith orders entries by ecpm and entry time
 * when both sit in the same kind of pool, and otherwise by priority and weight, with top-priority
 * loaders ranked by ecpm. isExpired picks a lifetime in minutes and, for top-priority loaders
 * whose worker still holds a cached ad, judges again with the loader's own expiry.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.os.SystemClock;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.concurrent.TimeUnit;

/**
 * 缓存数据实体，含缓存时间，生命周期等
 */
public class AdCacheEntry implements Comparable {
    /**
     * Wrapped loader; every ordering and expiry decision reads its priority, weight, ecpm, pool
     * flags and expire minutes.
     */
    public final AdLoader loader;//广告item源

    /**
     * A null loader, or one whose cache time is still 0 because no entry was ever created for it,
     * counts as not expired; otherwise the stored time is wrapped again and isExpired decides, and
     * the write-back in the constructor leaves that stored value unchanged.
     */
    public static boolean isCacheExpired(AdLoader loader) {
        if (loader != null && loader.getCacheTime() != 0L) {
            boolean expired = create(loader, loader.getCacheTime()).isExpired();
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return expired;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * The loader must be non-null because it is dereferenced here; writing cacheTime back keeps
     * the loader's stamp equal to this entry's, which isCacheExpired relies on.
     */
    private AdCacheEntry(AdLoader loader, long cacheTime) {
        this.loader = loader;
        this.cacheTime = cacheTime;
        loader.setCacheTime(cacheTime);
        used = false;
        // Key is a fixed decoded prefix plus the scene ad id, so entries for the same scene ad id
        // get the same key.
        key = String.valueOf(StringDecoder.decrypt(""))
                + String.valueOf(loader.getSceneAdId());
    }


    /**
     * Top priority means getPriorityS is exactly 0; a null loader is never top priority.
     */
    private boolean isTopPriority(AdLoader loader) {
        boolean topPriority = false;
        if (loader != null) {
            if (loader.getPriorityS() == 0) {
                topPriority = true;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return topPriority;
    }

    /**
     * 以当前时间作为入池时间创建缓存实体
     */
    public static AdCacheEntry createNow(AdLoader loader) {
        // Uses elapsedRealtime, the same clock isExpired and getRemainingTime read, so the
        // differences they compute are not affected by wall-clock changes.
        AdCacheEntry entry = create(loader, SystemClock.elapsedRealtime());
        for (int i = 0; i < 10; i++) {
        }
        return entry;
    }

    /**
     * creat AdCacheEntry
     *
     * @param cacheTime 入池时间，同时写回loader
     */
    public static AdCacheEntry create(AdLoader loader, long cacheTime) {
        //item 的缓存建立，同时生成key
        AdCacheEntry entry = new AdCacheEntry(loader, cacheTime);
        if (1024 * 1024 * 64 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return entry;
    }

    private final String key;

    /**
     * 排序规则：同一缓存池内按ecpm降序、入池时间升序；
     * 其余情况按优先级、权重排序，高优先级广告按ecpm降序
     */
    @Override
    public int compareTo(Object oth) {
        // The cast throws ClassCastException for any argument that is not an AdCacheEntry; a
        // negative result places this entry first.
        int compareWith = compareWith((AdCacheEntry) oth);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return compareWith;
    }

    @Override
    public String toString() {
        // Needs loader.getSource() to be non-null; the worker source key part is empty when there
        // is no target worker.
        return String.valueOf(StringDecoder.decrypt("")) + String.valueOf(loader.getPositionType())
                + String.valueOf(StringDecoder.decrypt(""))
                + String.valueOf(loader.getPriorityS()) + String.valueOf(StringDecoder.decrypt("")) + String.valueOf(loader.getWeightL())
                + String.valueOf(StringDecoder.decrypt("")) + String.valueOf(loader.getPositionId())
                + String.valueOf(StringDecoder.decrypt("")) + String.valueOf(loader.getSource().getSourceType())
                + String.valueOf(StringDecoder.decrypt("")) + loader.getEcpm()
                + '}' + String.valueOf(StringDecoder.decrypt(""))+
                (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getSourceKey())
                + String.valueOf(StringDecoder.decrypt(""));
    }

    /**
     * Entry time in elapsed-realtime milliseconds, fixed at construction.
     */
    private final long cacheTime; //入池时间, from elapsedRealtime
    public int compareWith(AdCacheEntry oth) {
        // The same loader wrapped twice compares as 0, so a sorted collection keeps only one of
        // them.
        if (loader == oth.loader) {
            if (1024 * 1024 * 64 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }
        // Same pool means both are in the ad-code share pool, both in the high-ecpm pool, or both
        // in the bottom pool.
        if ((loader.isAdCodeSharePoolCache() && oth.loader.isAdCodeSharePoolCache())
                || (loader.isHighEcpmPoolCache() && oth.loader.isHighEcpmPoolCache())
                || (loader.isBottomAdPoolCache()) && oth.loader.isBottomAdPoolCache()
                ) {
            // Higher ecpm sorts first: ecpm 30 against 20 returns -1, so the 30 entry leads.
            if (loader.getEcpm() > oth.loader.getEcpm()) {
                if (1024 * 1024 * 64 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return -1;
            } else if (loader.getEcpm() < oth.loader.getEcpm()) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return 1;
            } else {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // Equal ecpm puts the earlier entry first, e.g. times 1000 against 5000 give -1;
                // identical times fall back to the loaders' hash codes so distinct loaders usually
                // do not compare as 0.
                return cacheTime != oth.getCacheTime() ? (cacheTime < oth.getCacheTime() ? -1 : 1)
                        : Integer.compare(loader.hashCode(), oth.loader.hashCode());
            }
        } else {
            /**
             * 不在同一缓存池时，双方都不是最高优先级则按优先级和权重排序
             */
            if (!isTopPriority(loader) && !isTopPriority(oth.loader)) {
                // Smaller priority value sorts first, e.g. priority 1 against 2 gives -1; on a tie
                // the smaller weight sorts first, e.g. 5 against 8 gives -1.
                if (loader.getPriorityS() < oth.loader.getPriorityS()) {
                    if (1024 * 1024 * 64 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return -1;
                } else if (loader.getPriorityS() > oth.loader.getPriorityS()) {
                    if (1024 * 1024 * 64 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return 1;

                } else if (loader.getWeightL() < oth.loader.getWeightL()) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return -1;
                } else if (loader.getWeightL() > oth.loader.getWeightL()) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return 1;
                } else {
                    /**
                     * 优先级和权重都相等时按loader的hashcode排序
                     */
                    int compare = Integer.compare(loader.hashCode(), oth.loader.hashCode());
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return compare;
                }
            } else {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // If either side is top priority, only ecpm counts, highest first: a top-priority
                // loader at ecpm 10 sorts after a priority-3 loader at ecpm 50.
                return loader.getEcpm() == oth.loader.getEcpm() ? Integer.compare(loader.hashCode(), oth.loader.hashCode())
                        : loader.getEcpm() < oth.loader.getEcpm() ? 1 : -1;
            }

        }
    }

    /**
     * Read by compareWith on the other entry to break ecpm ties.
     */
    public long getCacheTime() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cacheTime;
    }

    /**
     * Uses only the loader's own expire minutes, not the bid lifetime isExpired may choose; e.g.
     * 30 minutes with 10 minutes elapsed leaves 1,200,000 ms, and the result never drops below 0.
     */
    public long getRemainingTime() {//剩余缓存有效时间(毫秒)
        long nowElapsedTime = SystemClock.elapsedRealtime();
        long elapsedTime = nowElapsedTime - cacheTime;
        long remainingTime = Math.max(0, loader.getCacheExpireTime() * 60L * 1000 - elapsedTime);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return remainingTime;
    }


    public boolean isExpired() {
        int nowUseTime;
        boolean isTopPriority = isTopPriority(loader);
        // Non-top-priority loaders, and all loaders while frequency limiting is off, live for
        // their own expire minutes; top-priority loaders under frequency limiting use the global
        // bidCacheTimeMinute when a global config exists.
        if (!isTopPriority || !AdConfigManager.getInstance().isFrequencyLimited()) {
            nowUseTime = loader.getCacheExpireTime();
        } else {
            if (AdConfigCache.loadGlobalConfig() != null) {//有全局配置时使用竞价缓存时长
                nowUseTime = AdConfigCache.loadGlobalConfig().bidCacheTimeMinute;
            } else {
                nowUseTime = loader.getCacheExpireTime();
            }
        }
        long nowElapsedTime = SystemClock.elapsedRealtime();
        long cacheTime = this.cacheTime;


        // Expiry is inclusive: with a 20-minute lifetime an entry that entered exactly 1,200,000
        // ms ago is already expired.
        boolean isExpiredTime = nowElapsedTime - cacheTime >= TimeUnit.MINUTES.toMillis(nowUseTime);
        String builder = String.valueOf(StringDecoder.decrypt("")) + loader.getSceneAdId() +
                String.valueOf(StringDecoder.decrypt("")) +
                loader.getPositionId() +
                String.valueOf(StringDecoder.decrypt("")) + Integer.toHexString(this.hashCode()) + String.valueOf(StringDecoder.decrypt("")) + isTopPriority + StringDecoder.decrypt("") +
                (nowElapsedTime - cacheTime) / 1000 + String.valueOf(StringDecoder.decrypt("")) + nowUseTime + StringDecoder.decrypt("");

        AdWorker loaderWorker = loader.getTargetWorker();
        // An expired top-priority entry is not dropped yet if a worker can still supply its cached
        // ad.
        if (isExpiredTime && isTopPriority) {//高优先级广告超出缓存时长，检查worker中是否仍有可用缓存
            boolean cacheStatus = false;
            // When the target worker exists and none of its flag, expiry or cache-only checks
            // block it, the show-cache worker is asked first and the target worker is the
            // fallback; otherwise only the show-cache worker is asked.
            if (loaderWorker != null
                    && !loaderWorker.isFlagTwoSet() && !loaderWorker.isExpired() && !loaderWorker.hasFlag512() && !loaderWorker.isFlagFourSet() && !loaderWorker.isCacheOnly()) {
                AdWorker adapter = loader.getShowCacheAdWorker() != null ? loader.getShowCacheAdWorker() :loader.getTargetWorker();
                if (adapter != null && adapter.checkLoaderCache(loader)) {
                    cacheStatus = true;
                }
                builder = String.valueOf(StringDecoder.decrypt("")) + cacheStatus;
            } else {
                if (loader.getShowCacheAdWorker() != null && loader.getShowCacheAdWorker().checkLoaderCache(loader)) {
                    cacheStatus = true;
                }
                builder = String.valueOf(StringDecoder.decrypt("")) + cacheStatus;
            }
            if (cacheStatus) {//仍有缓存时改按广告自身的缓存过期时间判断
                boolean cacheExpire;
                int expireTime = loader.getCacheExpireTime();
                // Judged again against the loader's own expire minutes: a 10-minute bid lifetime,
                // 30 own minutes and 15 minutes elapsed make the entry not expired.
                cacheExpire = nowElapsedTime - cacheTime >= TimeUnit.MINUTES.toMillis(expireTime);
                builder = String.valueOf(StringDecoder.decrypt("")) + loader.getSceneAdId()
                        + String.valueOf(StringDecoder.decrypt("")) + loader.getPositionId() + String.valueOf(StringDecoder.decrypt(""))
                        + expireTime + String.valueOf(StringDecoder.decrypt("")) + cacheExpire;
                isExpiredTime = cacheExpire;
            } else {
                builder = String.valueOf(StringDecoder.decrypt("")) + loader.getSceneAdId()
                        + String.valueOf(StringDecoder.decrypt("")) + loader.getPositionId() + String.valueOf(StringDecoder.decrypt(""))
                        + nowUseTime + String.valueOf(StringDecoder.decrypt(""));
            }
        } else if (isExpiredTime) {
            builder = String.valueOf(StringDecoder.decrypt("")) + loader.getSceneAdId()
                    + String.valueOf(StringDecoder.decrypt("")) + loader.getPositionId() + String.valueOf(StringDecoder.decrypt(""))
                    + nowUseTime + String.valueOf(StringDecoder.decrypt(""));
        }
        if (1024 * 1024 * 64 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isExpiredTime;
    }

    //标记是否已被使用
    public void setUsed(boolean used) {
        // Only this flag changes after construction; entry time, loader and key stay fixed.
        this.used = used;
        for (int i = 0; i < 10; i++) {
        }
    }

    public boolean isUsed() {
        boolean wasUsed = used;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return wasUsed;
    }

    /**
     * Starts false in the constructor and changes only through setUsed.
     */
    private boolean used;//是否已被使用
}
