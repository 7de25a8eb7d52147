/*
 * Robolectric tests that run ad positions end to end through `AdWorker`. Each test stores a
 * position config in the cache, builds a worker whose listener writes "loaded" or "failed" into a
 * one-element array, starts a load and polls with `await` until that array is filled. `setUp`
 * starts the SDK with CSJ and Tuia app ids before each test, so every load goes through the SDK's
 * configured sources. The other tests cover the strategy side. One fetches strategy files from an
 * unreachable port and from a local `HttpServer` that answers 404 or cuts its body short. The rest
 * cover strategy hand-off, the bottom pool, and load timings that are held until strategy data
 * arrives.
 */
package com.xm.ark.adcore.ad.loader;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpServer;
import com.xm.ark.adcore.ad.controller.AutoStrategyManager;
import com.xm.ark.adcore.ad.controller.ResourceDownloadManager;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.StrategyConfigCache;
import com.xm.ark.adcore.ad.loader.manager.AdLoaderManager;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.utils.common.MmkvStore;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.csjcore.CSJSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A position's config (served from the local cache, the config host being hidden) with CSJ sources in eCPM
 * order, loaded through the SDK's chain on the CSJ stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderChainTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The SDK is restarted before every test, so each test sees sources registered with these
        // two app ids.
        startSdkWithHostParams(SceneAdParams.builder().csjAppId("csj-app").tuiaAppId("tuia-app"));
    }

    /**
     * Every source is a CSJ item, typed by `CSJSource`'s own source type, with the given ad id and
     * third-party eCPM. Its position type 2 matches the 2 that `configure` gives the position.
     */
    private static PositionConfigBean.PositionConfigItem source(String adId, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(new CSJSource().getSourceType());
        item.setAdId(adId);
        item.setThirdEcpm(ecpm);
        item.setAdType(4);
        item.setAdPositionType(2);
        return item;
    }

    private static void configure(String position, PositionConfigBean.PositionConfigItem... sources) {
        // Delegates with `showLimit` 0, which leaves the position without a daily cap.
        configure(position, 0, sources);
    }

    /** showLimit: the position's daily show cap per source (0: none), applied to sources from eCPM 0 up */
    private static void configure(String position, int showLimit, PositionConfigBean.PositionConfigItem... sources) {
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(sources)));
        config.setAdPositionType(2);
        // The cap and an eCPM limit of 0 are set only for a positive limit. Otherwise the config
        // keeps its defaults.
        if (showLimit > 0) {
            config.setShowLimit(showLimit);
            config.setEcpmLimit(0);
        }
        // Stored under the position id, so a worker created for the same id reads this config from
        // the cache.
        AdConfigCache.savePositionConfig(position, config);
    }

    /**
     * Whichever listener callback fires writes `result[0]`. A later callback would overwrite an
     * earlier one, but the callers stop polling at the first non-null value.
     */
    private AdWorker worker(String position, final String[] result) {
        return new AdWorker(app, new SceneAdRequest(position), new AdWorkerParams(), new AdEventListener() {
            @Override
            public void onAdLoaded() {
                result[0] = "loaded";
            }

            @Override
            public void onAdFailed(String message) {
                result[0] = "failed";
            }
        });
    }

    private String load(String position) throws InterruptedException {
        String[] result = new String[1];
        AdWorker worker = worker(position, result);
        worker.refreshCache();
        await(() -> result[0] != null);
        // Appends the winning loader's position id when the worker has one. This gives values such
        // as "loaded dear", or just "failed" when there is no loader.
        return result[0] + (worker.getLoader() != null ? " " + worker.getLoader().getPositionId() : "");
    }

    @Test
    public void waterfallReportsTheHighestTierThatFills() throws InterruptedException {
        configure("71", source("dear", 5.0), source("cheap", 1.0));
        // Both tiers can fill, so the 5.0 source is reported over the 1.0 one.
        assertEquals("loaded dear", load("71"));
    }

    @Test
    public void waterfallFallsToTheNextTierWhenTheFirstDoesNotFill() throws InterruptedException {
        configure("72", source("", 5.0), source("cheap", 1.0));
        // The test expects the 5.0 tier to produce no ad and the load to be answered by the 1.0
        // tier.
        assertEquals("loaded cheap", load("72"));
    }

    @Test
    public void preloadFillsThePoolAndTheNextRequestIsServedFromIt() throws InterruptedException {
        configure("73", source("pre", 3.0));
        String[] preloaded = new String[1];
        // `initCache` preloads instead of serving. Its result is awaited separately before the
        // pool is checked.
        worker("73", preloaded).initCache();
        await(() -> preloaded[0] != null);
        assertEquals("loaded", preloaded[0]);
        assertTrue(AdCachePool.getKeyFactory().containsLoader("73"));

        String[] result = new String[1];
        AdWorker next = worker("73", result);
        next.refreshCache();
        await(() -> result[0] != null);
        assertEquals("loaded", result[0]);
        // `isCache` being true shows this second worker got the pooled ad instead of loading a new
        // one.
        assertTrue(next.getLoader().isCache());
    }

    @Test
    public void dailyShowCapBlocksASourceThatReachedIt() throws InterruptedException {
        configure("74", 1, source("shown", 3.0));
        configure("75", 1, source("fresh", 3.0));
        // the source as PositionConfigController fills it from its position: today it was shown once
        PositionConfigBean.PositionConfigItem shown = AdConfigCache.loadPositionConfigFromCache("74").getAdConfig().get(0);
        // The item read back from the cache has these fields set by hand before its show-count key
        // is taken, so the one recorded load lands under the key the item gives.
        shown.setAdPositionID("74");
        shown.setMaxShowCount(1);
        shown.setEcpmLimit(0);
        AdLoadCounter.getInstance().recordSourceLoad(shown.getRecordShowCountKey());

        // Position 74 reached its cap of 1, so it fails. Position 75 has the same config but no
        // recorded load, so it loads.
        assertEquals("failed", load("74"));
        assertEquals("loaded fresh", load("75"));
    }

    /** A served config may name no bidding sources at all: its waterfall still loads. */
    @Test
    public void positionWithoutBiddingSourcesLoadsItsWaterfall() throws InterruptedException {
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(source("plain", 3.0))));
        config.setAdPositionType(2);
        config.setBidConfigs(null);
        // `WriteMapNullValue` makes fastjson write `bidConfigs` as an explicit null instead of
        // leaving the field out. The stored JSON therefore carries a null list for the loader to
        // read.
        MmkvStore.getMmkv("").encode("76", JSON.toJSONString(config, SerializerFeature.WriteMapNullValue));
        assertEquals("loaded plain", load("76"));
    }

    /** A strategy file not yet cached is fetched: a host that can't be reached, answers an error or cuts the body off fails. */
    @Test
    public void strategyFileNotYetCachedIsFetched() throws Exception {
        // Nothing listens on port 1, so the connection itself fails.
        assertEquals("fail", fetch("plan-76", "http://localhost:1/plan"));
        // Port 0 asks for any free port; the real one is read back with `getAddress().getPort()`.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The root context also serves `/plan`. A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/cut", exchange -> {
            // The response declares 100 bytes but writes only 10 before closing, so the client
            // sees a truncated body.
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        server.start();
        try {
            assertEquals("fail", fetch("plan-78", "http://localhost:" + server.getAddress().getPort() + "/plan"));
            // a body cut off midway fails, and what came of it isn't kept as the plan's file
            String cut = "http://localhost:" + server.getAddress().getPort() + "/cut";
            assertEquals("fail", fetch("plan-80", cut));
            // The same plan is fetched again. Had the partial body from the first try been stored
            // as the plan's file, this second call could succeed instead of failing.
            assertEquals("fail", fetch("plan-80", cut));
        } finally {
            // Stopping in `finally` frees the port even when an assertion above fails.
            server.stop(0);
        }

        // a strategy table that came without its list is saved as well
        AutoStrategyConfig.AutoStrategyConfigTables table = new AutoStrategyConfig.AutoStrategyConfigTables();
        table.setAutoStrategyId("plan-76");
        // No assertion follows, so the test only requires that saving a table with an id and no
        // list does not throw.
        StrategyConfigCache.saveStrategyTable(table);
    }

    private static String fetch(String plan, String url) throws InterruptedException {
        List<String> results = new ArrayList<>();
        // Each listener callback appends to `results`. The method returns the first entry, either
        // "fail" or "success" followed by a path.
        new ResourceDownloadManager(AutoStrategyManager.getInstance()).fetchFile(plan, url,
                new ICommonRequestListener<String>() {
                    @Override
                    public void onSuccess(String path) {
                        results.add("success " + path);
                    }

                    @Override
                    public void onFail(String message) {
                        results.add("fail");
                    }
                });
        await(() -> !results.isEmpty());
        // Checked right after the first callback arrives, so a second callback that had already
        // fired by then would fail this assertion.
        assertEquals(1, results.size());
        return results.get(0);
    }

    /** A strategy not yet cached is handed on once, in a list that its fetch doesn't change afterwards. */
    @Test
    public void strategyNotYetCachedIsHandedOnOnce() {
        AutoStrategyConfig.AutoStrategyConfigTables table = new AutoStrategyConfig.AutoStrategyConfigTables();
        table.setAutoStrategyId("plan-79");
        table.setUrl("http://localhost:1/plan");
        List<List<AutoStrategyConfig.AutoStrategyConfigTables>> handed = new ArrayList<>();
        // A mutable copy of the list is passed in, and `handed::add` records each list the manager
        // hands on.
        AutoStrategyManager.getInstance().loadStrategies(new ArrayList<>(Collections.singletonList(table)), handed::add);
        // List equality is checked after the call, so it catches both a second hand-off and a list
        // whose contents changed during the fetch.
        assertEquals(Collections.singletonList(Collections.singletonList(table)), handed);
    }

    /** A loaded ad handed to the bottom pool stays there for the next request. */
    @Test
    public void bottomPoolKeepsTheAdItIsGiven() {
        AdCachePool.getTracer().putLoader("77", new LoaderTestAd("bottom", 2.0, 2));
        // The one loader put under "77" is found again by `filterLoaders` for that position.
        assertEquals(1, AdCachePool.getTracer().filterLoaders("77", false).size());
    }

    /** Load times held until the strategy data comes each get their own source's strategy. */
    @Test
    public void heldLoadTimesGetTheirOwnSourcesStrategy() {
        AdLoaderManager manager = new AdLoaderManager();
        StatisticsAdBean fromA = timed("source-a");
        StatisticsAdBean fromB = timed("source-b");
        // Both beans are added before `initialize`, so they are still waiting when the strategies
        // arrive.
        manager.addTimedStatistics(fromA, 1, 1, 2);
        manager.addTimedStatistics(fromB, 1, 1, 2);

        Map<String, AdStrategyManager.StrategySelection> strategies = new HashMap<>();
        strategies.put("source-a", AdStrategyManager.StrategySelection.create("stg", 1, 2, "source-a"));
        strategies.put("source-b", AdStrategyManager.StrategySelection.create("stg", 1, 2, "source-b"));
        // The map is keyed by source id. Each bean must be matched to its own source's selection.
        manager.initialize(strategies, 0);

        assertEquals("source-a", fromA.getBidSourceId());
        // A mix-up would show here, for example as `fromB` carrying "source-a".
        assertEquals("source-b", fromB.getBidSourceId());
    }

    /**
     * Builds a bean with only its source id and with the strategy type and priority given as the
     * strings "1".
     */
    private static StatisticsAdBean timed(String source) {
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setSourceId(source);
        bean.setStgType("1");
        bean.setPriority("1");
        return bean;
    }
}
