/*
 * Persists ad configuration and ad show counters as JSON strings in key-value stores obtained from
 * MmkvStore.getMmkv, and reads them back into beans. Show counters (per position, per ad type, per
 * source) follow a load/mutate/save cycle: load methods never hand back null, and save methods
 * serialize on a background task. Global, position, high-eCPM, extra-parameter and ad-source
 * configs are written when fetched and read on demand, and any read failure is reported as a
 * CacheErrorRecord through AdStatsReporter2. Position configs are looked up in the persistent
 * store first and then in an in-memory map, while auto-strategy config is delegated to
 * StrategyConfigCache.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.CacheErrorRecord;
import com.xm.ark.adcore.utils.common.MmkvStore;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConfigStringConverter;
import unnamed.AdStatsReporter2;

/**
 * 广告配置本地缓存
 */
public class AdConfigCache {
    public static final String placeholderKey = StringDecoder.decode("");
    private static final transient String positionStoreId = StringDecoder.decode("");
    private static final String mmkvStoreId = StringDecoder.decode("");
    private static final String globalConfigKey = StringDecoder.decode("");
    private static final String globalConfigCacheKey = StringDecoder.decode("");
    private static final String stringMapKey = StringDecoder.decode("");
    private static final String autoStrategyKey = StringDecoder.decode("");
    private static final String highEcpmKey = StringDecoder.decode("");

    private static final String positionShowRecordKey = StringDecoder.decode("");
    private static final String typeShowRecordKey = StringDecoder.decode("");
    private static final String sourceShowRecordKey = StringDecoder.decode("");
    public static final String extraParamsKey = StringDecoder.decode("");

    /**
     * In-memory set of keys, kept only for the life of the process and never persisted; add and
     * lookup go straight to a plain HashSet.
     */
    private static final Set<String> pendingKeys = new HashSet<>();
    /**
     * In-memory fallback for position configs, filled by putPositionConfig and consulted by
     * getPositionConfig only when the persistent store has no usable entry for that position.
     */
    private static final Map<String, PositionConfigBean> positionConfigMap = new HashMap<>();

    /**
     * Reads the per-position show counters and always returns a usable record: if the stored text
     * is missing, empty or unparseable, a new record stamped with the current time and an empty
     * count map is returned instead.
     */
    @NonNull
    public static PositionShowRecord loadPositionShowRecord() {
        PositionShowRecord record = null;

        String recordValue = null;
        try {
            recordValue = MmkvStore.getMmkv(mmkvStoreId)
                    .decodeString(positionShowRecordKey);
            // Skipping parsing for empty text means a store that has never been written simply
            // yields the fresh record below, with no error reported.
            if (!TextUtils.isEmpty(recordValue)) {
                record = JSON.parseObject(recordValue, PositionShowRecord.class);
            }
        } catch (Exception e) {
            // Keeps the raw stored text in the report so a corrupt value can be inspected; the
            // method then continues and falls back to a new record.
            CacheErrorRecord cacheErrorRecord = new CacheErrorRecord();
            cacheErrorRecord.value = recordValue;
            cacheErrorRecord.message = StringDecoder.decode("");
            AdStatsReporter2.report(cacheErrorRecord);
        }

        // The new record is not saved here; it only reaches storage when the caller passes it to
        // savePositionShowRecord.
        if (record == null) {
            record = new PositionShowRecord();

            record.creationTime = System.currentTimeMillis();
            record.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        // Backfills the map when stored JSON omits that field, so callers can update counts
        // without a null check.
        if (record.adPositionCurrentShowCountMap == null) {
            record.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return record;
    }

    /**
     * Persistence happens inside the task given to CommonCachedExecutors.runInThread, and the
     * lambda holds the live record rather than a snapshot, so any changes made before the task
     * runs are included; a failed write is dropped silently.
     */
    public static void savePositionShowRecord(final PositionShowRecord positionShowRecord) {

        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvStore.getMmkv(mmkvStoreId)
                        .encode(positionShowRecordKey, JSON.toJSONString(positionShowRecord));
            } catch (Exception e) {
            }
        });
    }


    /**
     * Same contract as loadPositionShowRecord, but for counters keyed by integer ad type: today's
     * counts, today's counts excluding one group, and all-time totals.
     */
    public static TypeShowRecord loadTypeShowRecord() {
        TypeShowRecord record = null;

        String recordValue = null;
        try {
            recordValue = MmkvStore.getMmkv(mmkvStoreId)
                    .decodeString(typeShowRecordKey);
            // Unlike the position record, the text is parsed without an emptiness check; if
            // parsing yields null, the fallback below still supplies a fresh record.
            record = JSON.parseObject(recordValue, TypeShowRecord.class);
        } catch (Exception e) {
            CacheErrorRecord cacheErrorRecord = new CacheErrorRecord();
            cacheErrorRecord.value = recordValue;
            cacheErrorRecord.message = StringDecoder.decode("");
            AdStatsReporter2.report(cacheErrorRecord);
        }

        if (record == null) {
            record = new TypeShowRecord();

            record.creationTime = System.currentTimeMillis();
            record.todayTypeShowCountMap = new ConcurrentHashMap<>();
            record.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            record.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each of the three maps is checked on its own, so a stored record that lacks only one of
        // them keeps the others and receives just the missing one.
        if (record.todayTypeShowCountMap == null) {
            record.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (record.totalTypeShowCountMap == null) {
            record.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (record.todayTypeShowCountMapExcludeBingomobi == null) {
            record.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return record;
    }


    /**
     * Serializes the type counters on a background task, in the same way as
     * savePositionShowRecord.
     */
    public static void saveTypeShowRecord(final TypeShowRecord typeShowRecord) {
        CommonCachedExecutors.runInThread( () -> {
            try {
                MmkvStore.getMmkv(mmkvStoreId)
                        .encode(typeShowRecordKey, JSON.toJSONString(typeShowRecord));
            } catch (Exception e) {
            }
        });
    }

    /**
     * Loads the per-source daily counters, returning a new time-stamped record with an empty map
     * when nothing usable is stored or parsing fails.
     */
    public static SourceShowRecord loadSourceShowRecord() {
        SourceShowRecord record = null;

        String recordValue = null;
        try {
            recordValue = MmkvStore.getMmkv(mmkvStoreId)
                    .decodeString(sourceShowRecordKey);
            record = JSON.parseObject(recordValue, SourceShowRecord.class);
        } catch (Exception e) {
            CacheErrorRecord cacheErrorRecord = new CacheErrorRecord();
            cacheErrorRecord.value = recordValue;
            cacheErrorRecord.message = StringDecoder.decode("");
            AdStatsReporter2.report(cacheErrorRecord);
        }

        if (record == null) {
            record = new SourceShowRecord();

            record.creationTime = System.currentTimeMillis();
            record.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        if (record.todaySourcesShowCountMap == null) {
            record.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        return record;
    }


    /**
     * Writes the source counters from a background task, and write errors are swallowed.
     */
    public static void saveSourceShowRecord(final SourceShowRecord sourceShowRecord) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvStore.getMmkv(mmkvStoreId)
                        .encode(sourceShowRecordKey, JSON.toJSONString(sourceShowRecord));
            } catch (Exception e) {
            }
        });
    }

    /**
     * Auto-strategy config lives in StrategyConfigCache; the methods down to hasAutoStrategyCache
     * only forward to it, so their behaviour is defined there.
     */
    public static void saveAutoStrategyConfig(AutoStrategyConfig currentStrategy) {
        StrategyConfigCache.cacheConfig(currentStrategy);
    }

    /**
     * Forwards to StrategyConfigCache.updateStrategyTable, whereas applyStrategyTables below
     * forwards to saveStrategyTable; pick the one whose StrategyConfigCache behaviour is needed.
     */
    public static void cacheStrategyTables(AutoStrategyConfig.AutoStrategyConfigTables strategyConfigTables) {
        StrategyConfigCache.updateStrategyTable(strategyConfigTables);
    }

    public static void applyStrategyTables(AutoStrategyConfig.AutoStrategyConfigTables strategyConfigTables) {
        StrategyConfigCache.saveStrategyTable(strategyConfigTables);
    }

    public static boolean hasAutoStrategyCache() {
        return StrategyConfigCache.hasCachedConfig();
    }

    /**
     * Ignores a null bean or one with no configs, so an empty response never overwrites a
     * previously stored global config.
     */
    public static void saveGlobalConfig(GlobalConfigBean globalConfigBean) {
        if (globalConfigBean == null || globalConfigBean.configs == null || globalConfigBean.configs.isEmpty()) {
            return;
        }

        try {
            MmkvStore.getMmkv(mmkvStoreId)
                    .encode(globalConfigKey, JSON.toJSONString(globalConfigBean));
        } catch (Exception ignore) {
        }

        // Runs after the raw write and also stores a GlobalConfigCache built from the same bean,
        // which isGlobalCacheExpired later reads back.
        cacheGlobalConfig(globalConfigBean);
    }

    /**
     * Each position's config is stored under its own position string as the key, in a store
     * separate from the counters, which lets loadPositionConfigFromCache look it up directly.
     */
    public static void savePositionConfig(String position, PositionConfigBean positionConfigBean) {
        try {
            MmkvStore.getMmkv(positionStoreId)
                    .encode(position, JSON.toJSONString(positionConfigBean));
        } catch (Exception ignore) {
        }
    }

    /**
     * Stores a single high-eCPM config bean under one fixed key, replacing whatever was stored
     * before.
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean positionConfigBean) {
        try {
            MmkvStore.getMmkv(mmkvStoreId)
                    .encode(highEcpmKey, JSON.toJSONString(positionConfigBean));
        } catch (Exception ignore) {
        }
    }

    /**
     * Only updates the in-memory map, so the value is lost when the process ends and takes effect
     * only when the store has no usable entry.
     */
    public static void putPositionConfig(String position, PositionConfigBean positionConfigBean) {
        positionConfigMap.put(position, positionConfigBean);
    }

    /**
     * Empty input is skipped, which keeps the previous value; the text is passed through
     * ConfigStringConverter.convert before storing, and loadAdSourceIdConfigs reads it back from
     * the same key.
     */
    public static void saveAutoStrategyJson(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                MmkvStore.getMmkv(mmkvStoreId)
                        .encode(autoStrategyKey, ConfigStringConverter.convert(jsonData));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the whole map as one JSON string; loadExtraParams reads from the same store and key.
     */
    public static void saveExtraParams(Map<String, String> extraParams) {
        try {
            MmkvStore.getMmkv(stringMapKey)
                    .encode(stringMapKey, JSON.toJSONString(extraParams));
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails, so callers must handle a missing map.
     */
    public static Map<String, String> loadExtraParams() {
        Map<String, String> result = null;
        String extraParamsValue = null;
        try {
            extraParamsValue = MmkvStore.getMmkv(stringMapKey)
                    .decodeString(stringMapKey, null);
            result = JSON.parseObject(extraParamsValue, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            CacheErrorRecord cacheErrorRecord = new CacheErrorRecord();
            cacheErrorRecord.value = extraParamsValue;
            cacheErrorRecord.message = StringDecoder.decode("");
            AdStatsReporter2.report(cacheErrorRecord);
        }

        return result;
    }

    /**
     * Returns the stored stgId only when the persisted position config has an empty limitStg; for
     * example, a config with limitStg "x" yields null even if stgId is set, as does a position
     * with no stored config.
     */
    public static String getStgId(String position) {
        PositionConfigBean positionConfigBean = loadPositionConfigFromCache(position);
        if (positionConfigBean != null && TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            return positionConfigBean.getStgId();
        }
        return null;
    }

    /**
     * Wraps the bean in a GlobalConfigCache before storing it.
     */
    private static void cacheGlobalConfig(GlobalConfigBean globalConfigBean) {
        if (globalConfigBean == null || globalConfigBean.configs == null || globalConfigBean.configs.isEmpty()) {
            return;
        }

        GlobalConfigCache configCache = new GlobalConfigCache(globalConfigBean);
        try {
            MmkvStore.getMmkv(mmkvStoreId)
                    .encode(globalConfigCacheKey, JSON.toJSONString(configCache));
        } catch (Exception ignore) {
        }
    }

    /**
     * Never returns null: a missing value, a parse failure or a null list all give an empty map,
     * and failures are not reported.
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        Map<String, AdSourceIDConfig> result = new HashMap<>();
        try {
            String resultValue = MmkvStore.getMmkv(mmkvStoreId)
                    .decodeString(autoStrategyKey);
            List<AdSourceIDConfig> listValue = JSON.parseArray(resultValue, AdSourceIDConfig.class);

            if (listValue != null) {
                for (AdSourceIDConfig config : listValue) {
                    if (config.platform != null) {
                        // Keys are upper-cased platform names, so entries "abc" and "ABC" collide
                        // and the later one in the list wins, while entries with a null platform
                        // are dropped.
                        result.put(config.platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Reads back whatever StrategyConfigCache currently holds.
     */
    public static AutoStrategyConfig loadAutoStrategyConfig() {
        return StrategyConfigCache.getConfig();
    }

    /**
     * Returns null when no global config is stored or parsing yields null; a parse exception is
     * also reported with the raw text.
     */
    public static GlobalConfigBean loadGlobalConfig() {
        GlobalConfigBean globalConfigBean = null;
        String globalConfigBeanValue = null;
        try {
            globalConfigBeanValue = MmkvStore.getMmkv(mmkvStoreId)
                    .decodeString(globalConfigKey, null);
            globalConfigBean = JSON.parseObject(globalConfigBeanValue, GlobalConfigBean.class);
        } catch (Exception e) {
            CacheErrorRecord cacheErrorRecord = new CacheErrorRecord();
            cacheErrorRecord.value = globalConfigBeanValue;
            cacheErrorRecord.message = StringDecoder.decode("");
            AdStatsReporter2.report(cacheErrorRecord);
        }
        return globalConfigBean;
    }

    /**
     * Unlike the other loaders, a failure here is swallowed without a report and simply gives
     * null.
     */
    public static GlobalConfigCache loadGlobalConfigCache() {
        GlobalConfigCache config = null;
        try {
            String configValue = MmkvStore.getMmkv(mmkvStoreId)
                    .decodeString(globalConfigCacheKey);
            config = JSON.parseObject(configValue, GlobalConfigCache.class);
        } catch (Exception ignore) {
        }

        return config;
    }

    /**
     * A missing or unreadable cache counts as expired, so the result is true until
     * saveGlobalConfig has stored a non-empty config; otherwise the decision is left to
     * GlobalConfigCache.isExpired.
     */
    public static boolean isGlobalCacheExpired() {
        GlobalConfigCache configCache = loadGlobalConfigCache();
        return configCache == null || configCache.isExpired();
    }

    /**
     * A persisted entry takes priority; the in-memory map is used only when the store has nothing
     * or its entry fails to parse.
     */
    public static PositionConfigBean getPositionConfig(String position) {
        PositionConfigBean positionConfigBean = loadPositionConfigFromCache(position);
        if (positionConfigBean != null) {
            return positionConfigBean;
        }

        return positionConfigMap.get(position);
    }

    /**
     * Reads the stored JSON for one position, reporting both the position key and the raw text
     * when parsing throws.
     */
    public static PositionConfigBean loadPositionConfigFromCache(String position) {
        String configCache = null;
        PositionConfigBean config = null;
        try {
            configCache = MmkvStore.getMmkv(positionStoreId)
                    .decodeString(position, null);
            if (configCache != null) {
                config = JSON.parseObject(configCache, PositionConfigBean.class);
            }
        } catch (Exception e) {
            CacheErrorRecord cacheErrorRecord = new CacheErrorRecord();
            cacheErrorRecord.key = position;
            cacheErrorRecord.value = configCache;
            cacheErrorRecord.message = StringDecoder.decode("");
            AdStatsReporter2.report(cacheErrorRecord);
        }

        if (config != null) {
            // Marks the bean so later code can tell it came from local storage; beans returned
            // from the in-memory map by getPositionConfig do not pass through this step.
            config.setConfigFromCache(true);
        }
        return config;
    }

    /**
     * Returns null when no high-eCPM config is stored or parsing yields null, with exceptions
     * reported.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean positionConfigBean = null;
        String positionConfigBeanValue = null;
        try {
            positionConfigBeanValue = MmkvStore.getMmkv(mmkvStoreId)
                    .decodeString(highEcpmKey, null);
            positionConfigBean = JSON.parseObject(positionConfigBeanValue, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            CacheErrorRecord cacheErrorRecord = new CacheErrorRecord();
            cacheErrorRecord.value = positionConfigBeanValue;
            cacheErrorRecord.message = StringDecoder.decode("");
            AdStatsReporter2.report(cacheErrorRecord);
        }
        return positionConfigBean;
    }

    /**
     * Backed by a plain HashSet, so every key is kept only once and duplicate adds have no effect.
     */
    public static void addPendingKey(String key) {
        pendingKeys.add(key);
    }

    public static boolean containsPendingKey(String key) {
        return pendingKeys.contains(key);
    }

    /**
     * Counters serialized by fastjson under the field names given in JSONField; creationTime is
     * set only when a fresh record is created by the loader.
     */
    public static class PositionShowRecord {

        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * 代码位当天已展示的次数
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * All three maps are keyed by integer ad type, and the loader guarantees that none of them is
     * null.
     */
    public static class TypeShowRecord {

        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * 广告类型今日已展示的次数统计(不包含冰果)
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
        /**
         * 广告类型今日已展示的次数统计
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        /**
         * 广告类型历史累计已展示的次数
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }

    /**
     * Daily show counts keyed by source string, with creationTime set when the loader builds a
     * fresh record.
     */
    public static class SourceShowRecord {

        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }


}
