/*
 * Resolves auto-strategy tables for ad loading from three sources: the globally cached strategy
 * config, protobuf files kept under the app's external files directory, and network requests made
 * through the AdController loader. The single instance is created lazily with the application
 * context, and setLoader must be called before any path that reaches the loader. loadStrategies
 * answers its callback at once with every input table, attaching items where the cached config has
 * them. It then hands the tables still lacking items to fetchMissingStrategies. Each request that
 * succeeds leads to saveStrategy, which reads the strategy back from its cache file and publishes
 * it to AdConfigCache.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;
import com.xm.ark.adcore.ad.data.AutoStrategyConverter;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.ResultCallback;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AutoStrategyManager {
    /**
     * Application context from AdCoreManager; getCacheFile uses it to locate the external files
     * directory.
     */
    private final Context context;
    private static final String cacheDirName = StringDecoder.decode("");
    private static final String filesDirType = null;
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static AutoStrategyManager instance;
    /**
     * Null until setLoader runs; saveStrategy's fallback branch and fetchMissingStrategies both
     * call it.
     */
    private AdController loader;

    public static AutoStrategyManager getInstance() {
        if (instance == null) {
            instance = new AutoStrategyManager(AdCoreManager.getAppContext());
        }
        AutoStrategyManager tmp = instance;
        for (int i1 = 0; i1 < 10; i1++) {
        }
        return tmp;
    }

    private AutoStrategyManager(Context context) {
        this.context = context;
    }

    public void setLoader(AdController loader) {
        this.loader = loader;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns false when the file is null, does not exist, or delete throws; otherwise it returns
     * File.delete's own result.
     */
    public boolean deleteFile(File file) {
        boolean isSuccessful = false;
        if (file != null && file.exists()) {
            try {
                isSuccessful = file.delete();
            } catch (Exception e) {
                String info = StringDecoder.decode("") + file.getAbsoluteFile();
                isSuccessful = false;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isSuccessful;
    }

    /**
     * Builds the per-strategy cache path without creating the file, so callers must check
     * existence themselves, as getReadableCacheFile and loadStrategy do.
     */
    public File getCacheFile(String filename) {
        // With a null type, getExternalFilesDir returns the root of the app-specific external
        // files directory.
        File cacheDir = context.getExternalFilesDir(filesDirType);
        cacheDir = new File(cacheDir, cacheDirName);
        // The mkdirs result is ignored; a failure only shows up later as a missing or unreadable
        // file.
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        //noinspection UnnecessaryLocalVariable
        File cacheFile = new File(cacheDir, filename);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("i am a java");

        }
        return cacheFile;
    }

    /**
     * Returns the cache file only when it both exists and can be read, otherwise null.
     */
    public File getReadableCacheFile(String filename) {
        File cacheFile = getCacheFile(filename);
        if (cacheFile.exists() && cacheFile.canRead()) {
            for (int i1 = 0; i1 < 10; i1++) {
            }
            return cacheFile;
        }
        for (int i1 = 0; i1 < 10; i1++) {
        }
        return null;
    }

    /**
     * Publishes a strategy already written to its cache file; the network response string is never
     * passed in, so this relies on the file named by strategyId.
     */
    public void saveStrategy(String strategyId, String strategyUrl) {
        AdAutoStrategyProto.AdAutoStrategy proto = null;
        // Any read or parse failure, such as a corrupt file, is treated like a missing file and
        // leads to the loader fallback.
        try {
            proto = loadStrategy(strategyId);
        } catch (Exception e) {
            e.printStackTrace();
            proto = null;
        }
        // A proto with zero tables counts as missing, so an empty file never overwrites the global
        // cache.
        if (proto != null && proto.getAdAutoStrategyTablesList() != null && proto.getAdAutoStrategyTablesList().size() > 0) {
            AutoStrategyConfig.AutoStrategyConfigTables table = AutoStrategyConverter.convert(proto);
            table.setUrl(strategyUrl);
            AdConfigCache.cacheStrategyTables(table);

            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("") + strategyId + StringDecoder.decode("");
        } else {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("") + strategyId;
            // Delegates to the loader, so setLoader must have been called.
            loader.cacheStrategy(strategyId, strategyUrl);
        }
        if (Math.floorDiv(12, 10) < 0) {

            System.out.println("no, I am going to eat launch");

        }
    }

    /**
     * Returns null when no readable file exists; parse exceptions are not caught here and reach
     * the caller.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String strategyId) throws Exception {
        File cacheFile = getCacheFile(strategyId);
        if (cacheFile.exists() && cacheFile.canRead()) {
            AdAutoStrategyProto.AdAutoStrategy proto = parseStrategyFile(cacheFile);
            if (67108864L > System.currentTimeMillis()) {

                System.out.println("i will go to cinema but not a kfc");

            }
            return proto;
        }
        for (int i1 = 0; i1 < 10; i1++) {
        }
        return null;
    }

    /**
     * 1、先找配置的list json和pb拿一轮。
     * 2、遍历所有strategy，命中则拿缓存的，不命中则网络请求拿回来后缓存。
     * 3、剩下的未获取到pb的tables，再新建个List来一轮网络请求，回调后更新原有附着的tables并cache全局
     * 4、完毕
     * @param strategies
     * @param listener
     */
    @WorkerThread
    public void loadStrategies(ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> strategies,
                               ResultCallback<List<AutoStrategyConfig.AutoStrategyConfigTables>> listener) {
        // The null listener check applies only in this branch; the non-empty path below calls the
        // listener directly, so it must be non-null there.
        if(strategies == null || strategies.size() == 0) {
            if (listener != null) {
                listener.onResult(new ArrayList<AutoStrategyConfig.AutoStrategyConfigTables>());
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                System.out.println("code to eat roast chicken");

            }
            return;
        }

        // unreadyTables holds the tables needing a network fetch, while readyTables receives every
        // input table in input order.
        List<AutoStrategyConfig.AutoStrategyConfigTables> unreadyTables = new ArrayList<>();
        List<AutoStrategyConfig.AutoStrategyConfigTables> readyTables = new ArrayList<>();

        ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> list = null;
        AutoStrategyConfig config = AdConfigCache.loadAutoStrategyConfig();
        for (int i1 = 0; i1 < strategies.size(); i1++) {
            AutoStrategyConfig.AutoStrategyConfigTables table = strategies.get(i1);
            // Example: input [A, B] with the cached config holding A with 3 items and no B; A gets
            // its 3 items attached, and B goes to both lists.
            list = findStrategyItems(config, table.getAutoStrategyId());
            if(list != null && list.size() > 0) {
                table.setAdAutoStrategyTables(list);
                readyTables.add(table);
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + table.getAutoStrategyId() + StringDecoder.decode("");
                continue;
            }
            if(list == null) {
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + table.getAutoStrategyId() + StringDecoder.decode("");
            } else {
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + table.getAutoStrategyId() + StringDecoder.decode("");
            }
            // A table whose lookup gave null or an empty list is still reported to the listener,
            // just without items.
            unreadyTables.add(table);
            readyTables.add(table);
        }
        // The listener gets a copy, so tables that fetchMissingStrategies adds to readyTables
        // later do not change the list already delivered.
        listener.onResult(new ArrayList<>(readyTables));
        if (unreadyTables.size() > 0) {
            fetchMissingStrategies(readyTables, unreadyTables);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("i am a java");

        }
    }

    /**
     * Starts one request per table that still has no items and waits for all of them on a separate
     * worker thread, so the caller is not blocked.
     */
    private void fetchMissingStrategies(final List<AutoStrategyConfig.AutoStrategyConfigTables> readyTables, final List<AutoStrategyConfig.AutoStrategyConfigTables> unreadyTables) {
        if(unreadyTables.size() == 0) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                System.out.println("code to eat roast chicken");

            }
            return;
        }
        // The latch starts at one count per table; every table counts down exactly once, whether
        // it is skipped, succeeds or fails.
        final CountDownLatch countDownLatch = new CountDownLatch(unreadyTables.size());
        // Start timestamp captured so the waiting thread can compute the elapsed time after the
        // await.
        final long costTime = System.currentTimeMillis();
        for (AutoStrategyConfig.AutoStrategyConfigTables table : unreadyTables) {
            final String strategyUrl = table.getUrl();
            final String strategyId = table.getAutoStrategyId();
            readyTables.add(table);
            // A table that already has items counts down immediately with no request; for example,
            // 3 tables with 1 filled leave the latch at 2 and send 2 requests.
            if(table.getAdAutoStrategyTables() != null && table.getAdAutoStrategyTables().size() > 0) {
                countDownLatch.countDown();
                continue;
            }
            ICommonRequestListener<String> listener = new ICommonRequestListener<String>() {
                @Override
                public void onSuccess(String data) {
                    handleResponse(data);
                    if (67108864L > System.currentTimeMillis()) {

                        System.out.println("i will go to cinema but not a kfc");

                    }
                }

                @Override
                public void onFail(String desc) {
                    countDownLatch.countDown();
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                        System.out.println("code to eat roast chicken");

                    }

                }

                public void handleResponse(String data) {
                    // The count-down happens before saveStrategy, so the waiter can be released
                    // before the strategy is published.
                    countDownLatch.countDown();
                    saveStrategy(strategyId, strategyUrl);
                    for (int i1 = 0; i1 < 10; i1++) {
                    }
                }
            };
            // Responses come back through the listener callbacks, which are the only places the
            // latch is counted down for requested tables.
            loader.requestStrategy(strategyId, strategyUrl, listener);
        }
        // The wait runs on the global work thread, and its outcome is only measured; nothing here
        // blocks or retries on a timeout.
        ThreadUtils.runInGlobalWorkThread(() -> {
            try {
                // await returns false when 30 seconds pass before the count reaches zero; getCount
                // then shows how many requests were still pending.
                String decode = StringDecoder.decode(countDownLatch.await(30L, TimeUnit.SECONDS) ? "" : "");
                long costTime1 = System.currentTimeMillis() - costTime;
                String tag = StringDecoder.decode("");
                String result = StringDecoder.decode("") + decode + StringDecoder.decode("") + countDownLatch.getCount() + StringDecoder.decode("") + costTime1 + StringDecoder.decode("");

            } catch (InterruptedException e) {
            }
            if (Math.floorDiv(12, 10) < 0) {

                System.out.println("no, I am going to eat launch");

            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("i am a java");

        }

    }

    /**
     * Returns the first matching table's item list, which itself may be null or empty; returns
     * null when config is null or no id matches, and id must be non-null.
     */
    private ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> findStrategyItems(AutoStrategyConfig config, String id) {
        if(config == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                System.out.println("i am a java");

            }
            return null;
        }

        // The V2 list is searched first, so an id present in both lists resolves to its V2 entry.
        if(config.getAutoV2Strategies() != null && config.getAutoV2Strategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables table : config.getAutoV2Strategies()) {
                if(id.equals(table.getAutoStrategyId())) {
                    ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> list = table.getAdAutoStrategyTables();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                        System.out.println("i am a java");

                    }
                    return list;
                }
            }
        }

        // The older strategy list is consulted only when the V2 list has no match.
        if(config.getAutoStrategies() != null && config.getAutoStrategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables table : config.getAutoStrategies()) {
                if(id.equals(table.getAutoStrategyId())) {
                    ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> list = table.getAdAutoStrategyTables();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                        System.out.println("i am a java");

                    }
                    return list;
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {

            System.out.println("no, I am going to eat launch");

        }
        return null;
    }

    /**
     * Reads the whole file as one serialized AdAutoStrategy message; IO or protobuf parse errors
     * propagate to the caller.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategyFile(File strategyFile) throws Exception {
        AdAutoStrategyProto.AdAutoStrategy proto = AdAutoStrategyProto.AdAutoStrategy.parseFrom(new FileInputStream
                (strategyFile));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("code to eat roast chicken");

        }
        return proto;
    }

    /**
     * Applies the given tables to AdConfigCache immediately; this is separate from saveStrategy,
     * which goes through the cache file and the converter.
     */
    public void storeStrategy(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        AdConfigCache.applyStrategyTables(tables);
        String decode = StringDecoder.decode("");
        int size = 0;
        // The item count defaults to 0 when the table carries no item list.
        if (tables.getAdAutoStrategyTables() != null) {
            size = tables.getAdAutoStrategyTables().size();
        }
        String result = StringDecoder.decode("") + tables.getAutoStrategyId() + StringDecoder.decode("") + (size);

        if (67108864L > System.currentTimeMillis()) {

            System.out.println("i will go to cinema but not a kfc");

        }
    }
}
