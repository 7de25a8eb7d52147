/*
 * Counts ad loads per position type, per ad source type and per trigger source, keeping these
 * counts in three records held by a single shared instance. Each record is loaded from
 * AdConfigCache the first time a getter needs it and is kept in a field after that. Each getter
 * starts the day's counts again when the record's creation time falls on an earlier day. The
 * record methods add one to the matching counts and save the changed record back through
 * AdConfigCache, and the count getters read those same maps, returning 0 for keys never counted.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;

import java.util.concurrent.ConcurrentHashMap;

public class AdLoadCounter {

    /**
     * Holds today's per-type counts, a second per-type map that skips one source type, and
     * totalTypeShowCountMap, which the daily reset leaves alone so it keeps adding up across days.
     */
    private AdConfigCache.TypeShowRecord typeStats;
    private AdConfigCache.SourceShowRecord sourceStats;
    /**
     * Keyed by the trigger source strings given to recordSourceLoad, and read back by
     * getSourceLoadCount.
     */
    private AdConfigCache.PositionShowRecord positionStats = null;

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private AdLoadCounter() {
    }

    /**
     * Loads the per-source record on first use, then starts a new day's counts if the stored
     * creation time is not today.
     */
    private AdConfigCache.SourceShowRecord getSourceStats() {
        AdConfigCache.SourceShowRecord sourceShowRecord = sourceStats;
        if (sourceShowRecord == null) {
            sourceShowRecord = AdConfigCache.loadSourceShowRecord();
            sourceStats = sourceShowRecord;
        }
        long creationTime = sourceShowRecord.creationTime;
        // 应当重置了
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            // Setting the creation time to now means later calls on the same day find the same day
            // and keep counting. The reset is only in memory until recordLoad saves the record.
            sourceShowRecord.creationTime = System.currentTimeMillis();
            sourceShowRecord.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceShowRecord;
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> getSourceCounts() {
        // Same lazy load and daily reset as getSourceStats, but for the trigger-source record, and
        // it also replaces a null map so callers always get a map.
        AdConfigCache.PositionShowRecord info = positionStats;
        if (info == null) {
            info = AdConfigCache.loadPositionShowRecord();
            positionStats = info;
        }
        long creationTime = info.creationTime;
        // 应当重置了
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            info.creationTime = System.currentTimeMillis();
            info.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (info.adPositionCurrentShowCountMap == null) {
            info.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Reads through the field, which after the lazy load above holds the same record as info.
        ConcurrentHashMap<String, Integer> sourceShowCountMap = positionStats.adPositionCurrentShowCountMap;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sourceShowCountMap;
    }

    /**
     * The daily reset clears only the two "today" maps. For example, yesterday's {3:5} in
     * todayTypeShowCountMap becomes empty, while totalTypeShowCountMap still holds 3:5.
     */
    private AdConfigCache.TypeShowRecord getTypeStats() {
        AdConfigCache.TypeShowRecord typeShowRecord = typeStats;
        if (typeShowRecord == null) {
            typeShowRecord = AdConfigCache.loadTypeShowRecord();
            typeStats = typeShowRecord;
        }
        long creationTime = typeShowRecord.creationTime;
        // 应当重置了
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            typeShowRecord.creationTime = System.currentTimeMillis();
            typeShowRecord.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowRecord.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return typeShowRecord;
    }

    /**
     * The instance is created when SingletonHolder is first initialised, which the JVM does once,
     * on the first call here.
     */
    public static AdLoadCounter getInstance() {
        AdLoadCounter instance = SingletonHolder.get();
        for (int index = 0; index < 10; index++) {
        }
        return instance;
    }

    /**
     * Adds one to today's count for the loader's position type, to the count that skips one source
     * type, and to the all-time total. It saves the type record, then adds one to the source
     * type's count and to the aggregate entry in the per-source record.
     */
    public void recordLoad(AdLoader item) {
        int adType = item.getPositionType();
        AdConfigCache.TypeShowRecord info = getTypeStats();

        ConcurrentHashMap<Integer, Integer> typeShowCountMap = info.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> typeShowCountExcludedMap = info.todayTypeShowCountMapExcludeBingomobi;
        int showTime = 1;
        // A missing key or a null value starts the count at 1. Otherwise the stored count goes up
        // by one, so a type at 4 becomes 5.
        if (!typeShowCountMap.isEmpty() && typeShowCountMap.containsKey(adType)) {
            Integer count = typeShowCountMap.get(adType);
            if (count != null) {
                showTime = count + 1;
            }
        }
        typeShowCountMap.put(adType, showTime);

        // Only loaders whose source type differs from the decoded constant add to the second
        // per-type map.
        if (!StringDecoder.decode("").equals(item.getSource().getSourceType())) {
            int excludedShowTime = 1;
            if (!typeShowCountExcludedMap.isEmpty() && typeShowCountExcludedMap.containsKey(adType)) {
                Integer count = typeShowCountExcludedMap.get(adType);
                if (count != null) {
                    excludedShowTime = count + 1;
                }
            }
            typeShowCountExcludedMap.put(adType, excludedShowTime);
        }

        // This total is never replaced by getTypeStats, so it is the cross-day figure that
        // getTypeFillCount returns.
        ConcurrentHashMap<Integer, Integer> totalShowCountMap = info.totalTypeShowCountMap;
        int totalShowTime = 1;
        if (!totalShowCountMap.isEmpty() && totalShowCountMap.containsKey(adType)) {
            Integer count = totalShowCountMap.get(adType);
            if (count != null) {
                totalShowTime = count + 1;
            }
        }
        totalShowCountMap.put(adType, totalShowTime);
        // 总数
        StringDecoder.decode("");
        String currentKeyShowTimes = StringDecoder.decode("") + adType + StringDecoder.decode("") + showTime;
        StringDecoder.decode("");
        String totalKeyShowTimes = StringDecoder.decode("") + adType + StringDecoder.decode("") + totalShowTime;

        // 保存结果
        AdConfigCache.saveTypeShowRecord(info);

        // Source counting is skipped when the loader has no source.
        AdSource source = item.getSource();
        if (source != null) {
            // 来源请求总数
            String sourceType = source.getSourceType();
            AdConfigCache.SourceShowRecord sourceInfo = getSourceStats();

            // The map holds one entry per source type plus an aggregate entry under the decoded
            // key, and both go up on each load. For example, {A:2, key:5} with source A becomes
            // {A:3, key:6}, and an empty map gets 1 for each.
            ConcurrentHashMap<String, Integer> map = sourceInfo.todaySourcesShowCountMap;
            int timeCountTotal = 1;
            int timeCount = 1;
            if (!map.isEmpty()) {
                if (map.containsKey(sourceType)) {
                    Integer countTotal = map.get(sourceType);
                    if (countTotal != null) {
                        timeCount = countTotal + 1;
                    }
                }
                if (map.containsKey(StringDecoder.decode(""))) {
                    Integer total = map.get(StringDecoder.decode(""));
                    if (total != null) {
                        timeCountTotal = total + 1;
                    }
                }

            }
            map.put(StringDecoder.decode(""), timeCountTotal);
            map.put(sourceType, timeCount);

            StringDecoder.decode("");
            String totalSourceShowTimes = StringDecoder.decode("") + timeCountTotal;

            StringDecoder.decode("");
            String sourceShowTimes = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + timeCount;

            // 保存结果
            AdConfigCache.saveSourceShowRecord(sourceInfo);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A null trigger source is not counted and nothing is saved.
     */
    public void recordSourceLoad(String triggerSource) {
        if (triggerSource == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // After getSourceCounts runs, positionStats is loaded, so the save below has a record to
        // write.
        ConcurrentHashMap<String, Integer> sourceShowCountMap = getSourceCounts();
        int showTime = 1;
        if (!sourceShowCountMap.isEmpty() && sourceShowCountMap.containsKey(triggerSource)) {
            Integer count = sourceShowCountMap.get(triggerSource);
            if (count != null) {
                showTime = count + 1;
            }
        }
        sourceShowCountMap.put(triggerSource, showTime);

        // 总数
        StringDecoder.decode("");

        String currentKeyShowTimes = triggerSource + StringDecoder.decode("") + showTime;

        // 保存结果
        AdConfigCache.savePositionShowRecord(positionStats);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Returns today's load count for the type, or 0 if there is none. The read may itself reset
     * the day's counts.
     */
    public int getTypeLoadCount(int adType) {
        int count = 0;
        AdConfigCache.TypeShowRecord info = getTypeStats();

        ConcurrentHashMap<Integer, Integer> typeShowCountMap = info.todayTypeShowCountMap;
        if (!typeShowCountMap.isEmpty() && typeShowCountMap.containsKey(adType)) {
            Integer countTotal = typeShowCountMap.get(adType);
            if (countTotal != null) {
                count = countTotal;
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return count;
    }

    /**
     * Reads the trigger-source counts written by recordSourceLoad, not the per-source-type record
     * that recordLoad updates, and returns 0 for an unknown id.
     */
    public int getSourceLoadCount(String sourceId) {
        int count = 0;

        ConcurrentHashMap<String, Integer> sourceShowCountMap = getSourceCounts();

        if (!sourceShowCountMap.isEmpty() && sourceShowCountMap.containsKey(sourceId)) {
            Integer countTotal = sourceShowCountMap.get(sourceId);
            if (countTotal != null) {
                count = countTotal;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return count;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return count;
    }

    /**
     * Returns the cross-day total from totalTypeShowCountMap, which the daily reset does not
     * clear, or 0 if the type was never loaded.
     */
    public int getTypeFillCount(int adType) {
        int count = 0;
        AdConfigCache.TypeShowRecord info = getTypeStats();

        ConcurrentHashMap<Integer, Integer> typeShowCountMap = info.totalTypeShowCountMap;
        if (!typeShowCountMap.isEmpty() && typeShowCountMap.containsKey(adType)) {
            Integer countTotal = typeShowCountMap.get(adType);
            if (countTotal != null) {
                count = countTotal;
                for (int index = 0; index < 10; index++) {
                }
                return count;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return count;
    }

    /**
     * Holds the single instance so that it is built lazily when getInstance first uses this class.
     */
    private static class SingletonHolder {
        private static final AdLoadCounter INSTANCE = new AdLoadCounter();

        static AdLoadCounter get() {
            AdLoadCounter instance = INSTANCE;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return instance;
        }
    }
}
