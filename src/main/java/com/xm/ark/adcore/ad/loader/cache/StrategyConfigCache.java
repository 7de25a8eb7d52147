/*
 * Keeps the auto-strategy configuration in two layers: an in-memory map of SoftReferences under
 * cacheKey, and an MMKV store named storeName. getConfig reads memory first and, on a miss,
 * rebuilds a config from disk by reading a delimited id list and then one JSON table per id.
 * cacheConfig writes memory at once and hands persistConfig to the global worker thread.
 * persistConfig rewrites the id list, stamps the update time and removes tables whose ids dropped
 * out. saveStrategyTable and updateStrategyTable write single tables as JSON keyed by their
 * strategy id, also off the calling thread.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.controller.AutoStrategyManager;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.statistics.bean.CacheErrorRecord;
import com.xm.ark.adcore.utils.common.MmkvStore;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdStatsReporter2;

/**
 * 策略配置持久化与缓存（MMKV + 内存SoftReference）
 */
public class StrategyConfigCache {
    /**
     * MMKV store name and keys. cacheKey also keys the memory map, idListKey holds the delimited
     * strategy ids and updateTimeKey the last persist time. Each strategy table is stored in the
     * same store under its own strategy id.
     */
    public static final String storeName = StringDecoder.decode("");
    private static final String strategyKey = StringDecoder.decode("");
    public static final String cacheKey = StringDecoder.decode("");
    public static final String updateTimeKey = StringDecoder.decode("");
    private static final String idListKey = StringDecoder.decode("");

    // 内存缓存使用 SoftReference 防止 OOM
    private static final Map<String, SoftReference<Object>> memoryCache = new ConcurrentHashMap<>();

    /**
     * 判断本地是否缓存了配置
     */
    public static boolean hasCachedConfig() {
        String json = null;
        boolean empty;
        try {
            // Only checks that the cacheKey entry is non-empty without parsing it; getConfig
            // rebuilds from idListKey and the per-id tables, not from this entry.
            json = MmkvStore.getMmkv(storeName).decodeString(cacheKey, null);
            empty = TextUtils.isEmpty(json);
        } catch (Exception e) {
            // A failure reading MMKV is reported as a CacheErrorRecord and treated as no config;
            // json is still null here if decodeString itself threw.
            CacheErrorRecord record = new CacheErrorRecord();
            record.message = json;
            record.type = StringDecoder.decode("");
            AdStatsReporter2.reportBean(record);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        boolean hasConfig = !empty;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return hasConfig;
    }

    /**
     * 从磁盘持久化中加载聚合配置
     */
    private static AutoStrategyConfig loadConfigFromDisk() {
        MMKV mmkv = MmkvStore.getMmkv(storeName);
        long t1 = System.currentTimeMillis();
        AutoStrategyConfig result = null;
        try {
            try {
                // idList is the delimited list written by persistConfig; a missing or empty list
                // leaves ids null, and the method then returns null.
                String idList = mmkv.decodeString(idListKey);
                String[] ids = null;
                if (!TextUtils.isEmpty(idList)) {
                    ids = idList.split(StringDecoder.decode(""));
                }
                // 没有缓存的策略ID时返回 null
                if (ids != null && ids.length != 0) {
                    StringDecoder.decode("");
                    String idLog = StringDecoder.decode("") + idList;
                    result = new AutoStrategyConfig();
                    ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoV2Strategies = new ArrayList<>();
                    result.setAutoV2Strategies(autoV2Strategies);
                    // Each id is its own MMKV key holding one table's JSON; ids with no stored
                    // JSON are skipped, so the result can hold fewer tables than ids, even none.
                    for (String strId : ids) {
                        String tableJson = mmkv.decodeString(strId);
                        StringDecoder.decode("");
                        String tableLog = StringDecoder.decode("") + strId;
                        if (!TextUtils.isEmpty(tableJson)) {
                            // Every loaded table goes into autoV2Strategies, whether persistConfig
                            // took its id from getAutoStrategies or from getAutoV2Strategies.
                            AutoStrategyConfig.AutoStrategyConfigTables table = JSON.parseObject(tableJson, AutoStrategyConfig.AutoStrategyConfigTables.class);
                            autoV2Strategies.add(table);
                            StringDecoder.decode("");
                            new StringBuilder()
                                    .append(StringDecoder.decode(""))
                                    .append(strId)
                                    .append(StringDecoder.decode(""))
                                    .append(table != null && table.getAdAutoStrategyTables() != null
                                            ? table.getAdAutoStrategyTables().size() : 0).toString();
                        }
                    }
                }
            } catch (Exception e) {
                // Read and parse errors are reported and swallowed; result is already set by then,
                // so a failure partway through returns a config holding only the tables parsed
                // before it.
                CacheErrorRecord record = new CacheErrorRecord();
                record.message = e.getMessage();
                record.type = StringDecoder.decode("");
                AdStatsReporter2.reportBean(record);
            }
        } catch (Throwable t) {
            // Throwables that are not Exceptions escape the inner catch and are rethrown here
            // after the elapsed time is computed.
            StringDecoder.decode("");
            String costLog = StringDecoder.decode("") + (System.currentTimeMillis() - t1);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw t;
        }
        StringDecoder.decode("");
        String costLog = StringDecoder.decode("") + (System.currentTimeMillis() - t1);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * 保存单个策略表（写入MMKV）
     */
    public static void saveStrategyTable(AutoStrategyConfig.AutoStrategyConfigTables table) {
        // The write runs later on the global worker thread, so it may not be on disk when this
        // returns. It neither adds the id to idListKey nor touches memoryCache, so
        // loadConfigFromDisk only finds this table if its id is already in the list.
        ThreadUtils.runInGlobalWorkThread(() -> {
            writeTable(MmkvStore.getMmkv(storeName), table);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        });
        StringDecoder.decode("");
        // table must be non-null, since it is dereferenced here on the caller's thread.
        String id = StringDecoder.decode("") + table.getAutoStrategyId() + StringDecoder.decode("")
                + (table.getAdAutoStrategyTables() != null ? table.getAdAutoStrategyTables().size() : 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 更新策略表（写入MMKV）
     */
    public static void updateStrategyTable(AutoStrategyConfig.AutoStrategyConfigTables table) {
        // getConfig may fall back to reading MMKV, so this can do disk reads on the calling
        // thread.
        AutoStrategyConfig cachedAllConfig = StrategyConfigCache.getConfig();
        // The HashSet merges both lists, so a table present in both is visited once, by its equals
        // and hashCode.
        Set<AutoStrategyConfig.AutoStrategyConfigTables> strategies = new HashSet<>();
        if (cachedAllConfig != null) {
            if (cachedAllConfig.getAutoStrategies() != null) {
                strategies.addAll(cachedAllConfig.getAutoStrategies());
            }
            if (cachedAllConfig.getAutoV2Strategies() != null) {
                strategies.addAll(cachedAllConfig.getAutoV2Strategies());
            }
        }
        if (strategies.size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables cacheTable : strategies) {
                // Matching is by strategy id, and table's id must be non-null. The cached table is
                // changed in place, so a config held in memoryCache sees the new tables at once;
                // the disk write follows asynchronously. If no cached table has the id, nothing is
                // written.
                if (table.getAutoStrategyId().equals(cacheTable.getAutoStrategyId())) {
                    cacheTable.setAdAutoStrategyTables(table.getAdAutoStrategyTables());
                    ThreadUtils.runInGlobalWorkThread(() -> {
                        writeTable(MmkvStore.getMmkv(storeName), cacheTable);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    });
                    StringDecoder.decode("");
                    // table.getAdAutoStrategyTables() must be non-null when a match is found,
                    // since its size is read without a check.
                    String logTable = StringDecoder.decode("") + cacheTable.getAutoStrategyId() + StringDecoder.decode("") + table.getAdAutoStrategyTables().size();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 加载缓存配置（内存优先，磁盘兜底）
     */
    public static AutoStrategyConfig getConfig() {
        // A missing entry, or a SoftReference cleared under memory pressure, falls through to the
        // disk load.
        SoftReference<Object> softReference = memoryCache.get(cacheKey);
        if (softReference != null) {
            Object cache = softReference.get();
            if (cache instanceof AutoStrategyConfig) {
                for (int i = 0; i < 10; i++) {}
                return ((AutoStrategyConfig) cache);
            }
        }
        // A null result (no ids on disk) is not cached, so each later call reads disk again until
        // cacheConfig stores a config.
        AutoStrategyConfig config = loadConfigFromDisk();
        if (config != null) {
            memoryCache.put(cacheKey, new SoftReference<>(config));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return config;
    }

    /**
     * 设置缓存（写内存 + 异步持久化）
     */
    public static void cacheConfig(AutoStrategyConfig config) {
        // A config with no V2 strategies is ignored, even if getAutoStrategies has entries;
        // neither memory nor disk changes.
        if (config == null || config.getAutoV2Strategies() == null || config.getAutoV2Strategies().isEmpty()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Memory is updated synchronously so getConfig returns the new config right away, while
        // persistConfig runs later on the worker thread.
        memoryCache.put(cacheKey, new SoftReference<>(config));
        ThreadUtils.runInGlobalWorkThread(() -> {
            persistConfig(config);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 在子线程持久化策略ID列表，并删除过期策略
     */
    @WorkerThread
    private static void persistConfig(AutoStrategyConfig config) {
        if (config == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        MMKV mmkv = MmkvStore.getMmkv(storeName);
        // Only the id list and update time are written here; table JSON itself comes from
        // saveStrategyTable and updateStrategyTable via writeTable.
        mmkv.remove(strategyKey);

        StringBuilder idList = new StringBuilder();
        // Ids are joined in order, getAutoStrategies first, with the separator between them and
        // none after the last; ids a, b, c give a, separator, b, separator, c.
        List<AutoStrategyConfig.AutoStrategyConfigTables> allAutoV2Strategies = new ArrayList<>();
        if (config.getAutoStrategies() != null) {
            allAutoV2Strategies.addAll(config.getAutoStrategies());
        }
        if (config.getAutoV2Strategies() != null) {
            allAutoV2Strategies.addAll(config.getAutoV2Strategies());
        }
        try {
            // 拼接策略ID列表
            for (int i = 0; i < allAutoV2Strategies.size(); i++) {
                idList.append(allAutoV2Strategies.get(i).getAutoStrategyId());
                if (i != allAutoV2Strategies.size() - 1) {
                    idList.append(StringDecoder.decode(""));
                }
            }
            String newIdListString = idList.toString();
            // The old list is read before the new one overwrites it, so removeStaleStrategies can
            // compare the two.
            String oldIdListString = mmkv.decodeString(idListKey);
            mmkv.encode(idListKey, newIdListString);
            mmkv.encode(updateTimeKey, System.currentTimeMillis());

            // 删除不再出现在新列表中的策略
            removeStaleStrategies(mmkv, oldIdListString, newIdListString);

            StringDecoder.decode("");
            String logString = StringDecoder.decode("") + newIdListString;
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode("");
            String logString = StringDecoder.decode("") + e;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 删除过期策略
     */
    private static void removeStaleStrategies(MMKV mmkv, String oldIdListString, String newIdListString) throws Exception {
        // With no previous list, for example on the first persist, nothing is stale.
        if (TextUtils.isEmpty(oldIdListString)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Both lists are split on the same separator persistConfig joins with. Each old id missing
        // from the new list loses its MMKV table and its readable cache file through
        // AutoStrategyManager. Old a, b, c against new b, d deletes a and c.
        String[] oldIdList = oldIdListString.split(StringDecoder.decode(""));
        String[] newIdList = newIdListString.split(StringDecoder.decode(""));
        int i = 0;
        for (String oldId : oldIdList) {
            boolean needDelete = true;
            for (String newId : newIdList) {
                if (oldId.equals(newId)) {
                    needDelete = false;
                    break;
                }
            }
            if (needDelete) {
                mmkv.remove(oldId);
                AutoStrategyManager manager = AutoStrategyManager.getInstance();
                // A failed file delete only changes the log text; the loop goes on to the
                // remaining old ids.
                boolean ok = manager.deleteFile(manager.getReadableCacheFile(oldId));
                StringDecoder.decode("");
                new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(oldId)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(ok ? "" : "")).toString();
            }
        }
        for (; i < 10; i++) {}
    }

    /**
     * 写入单个策略表
     */
    @WorkerThread
    private static void writeTable(MMKV mmkv, AutoStrategyConfig.AutoStrategyConfigTables table) {
        // The whole table is serialized with fastjson and stored under its own strategy id, the
        // key loadConfigFromDisk reads for that id; a later write with the same id replaces it.
        String json = JSON.toJSONString(table);
        mmkv.encode(table.getAutoStrategyId(), json);
        StringDecoder.decode("");
        new StringBuilder().append(StringDecoder.decode(""))
                .append(table.getAutoStrategyId()).append(StringDecoder.decode(""))
                .append(table.getAdAutoStrategyTables() != null ? table.getAdAutoStrategyTables().size() : 0)
                .toString();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
