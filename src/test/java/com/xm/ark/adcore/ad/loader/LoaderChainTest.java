/*
 * Loads positions through the SDK's real loading chain. Each test writes a position config into
 * AdConfigCache, builds an AdWorker for that position, and waits for its listener to report loaded
 * or failed. load returns that result plus the winning loader's position id, which is the source's
 * ad id, so "loaded dear" means the 5.0 source filled. The tests cover waterfall order, falling to
 * the next tier, preloading into AdCachePool, and the daily show cap. setUp starts the SDK before
 * each test.
 */
package com.xm.ark.adcore.ad.loader;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.csjcore.CSJSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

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
        startSdkWithHostParams(SceneAdParams.builder().csjAppId("csj-app").tuiaAppId("tuia-app"));
    }

    /**
     * A CSJ source with the given ad id and eCPM, using type 4 and position type 2 as
     * DialogsTestAds does.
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
        configure(position, 0, sources);
    }

    /** showLimit: the position's daily show cap per source (0: none), applied to sources from eCPM 0 up */
    private static void configure(String position, int showLimit, PositionConfigBean.PositionConfigItem... sources) {
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Arrays.asList(sources)));
        config.setAdPositionType(2);
        // Limits are written only for a positive cap. An eCPM limit of 0 puts every source under
        // the cap.
        if (showLimit > 0) {
            config.setShowLimit(showLimit);
            config.setEcpmLimit(0);
        }
        AdConfigCache.savePositionConfig(position, config);
    }

    private AdWorker worker(String position, final String[] result) {
        // Each callback overwrites result[0], so the last one to fire decides the outcome.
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
        // refreshCache starts the load, and the result comes back asynchronously through the
        // listener.
        worker.refreshCache();
        await(() -> result[0] != null);
        // getLoader is null after a failure, which gives plain "failed". After a load it gives,
        // for example, "loaded cheap".
        return result[0] + (worker.getLoader() != null ? " " + worker.getLoader().getPositionId() : "");
    }

    @Test
    public void waterfallReportsTheHighestTierThatFills() throws InterruptedException {
        configure("71", source("dear", 5.0), source("cheap", 1.0));
        // The 5.0 source is tried first and fills.
        assertEquals("loaded dear", load("71"));
    }

    @Test
    public void waterfallFallsToTheNextTierWhenTheFirstDoesNotFill() throws InterruptedException {
        // The 5.0 source does not fill, so the chain goes on to the 1.0 source.
        configure("72", source("", 5.0), source("cheap", 1.0));
        assertEquals("loaded cheap", load("72"));
    }

    @Test
    public void preloadFillsThePoolAndTheNextRequestIsServedFromIt() throws InterruptedException {
        configure("73", source("pre", 3.0));
        String[] preloaded = new String[1];
        // initCache preloads into the pool without showing anything.
        worker("73", preloaded).initCache();
        await(() -> preloaded[0] != null);
        assertEquals("loaded", preloaded[0]);
        // The pool is keyed by position, so "73" now has a loader waiting.
        assertTrue(AdCachePool.getKeyFactory().containsLoader("73"));

        String[] result = new String[1];
        AdWorker next = worker("73", result);
        next.refreshCache();
        await(() -> result[0] != null);
        assertEquals("loaded", result[0]);
        // isCache shows the ad came from the pool instead of a new load.
        assertTrue(next.getLoader().isCache());
    }

    @Test
    public void dailyShowCapBlocksASourceThatReachedIt() throws InterruptedException {
        configure("74", 1, source("shown", 3.0));
        configure("75", 1, source("fresh", 3.0));
        // the source as PositionConfigController fills it from its position: today it was shown once
        PositionConfigBean.PositionConfigItem shown = AdConfigCache.loadPositionConfigFromCache("74").getAdConfig().get(0);
        shown.setAdPositionID("74");
        shown.setMaxShowCount(1);
        shown.setEcpmLimit(0);
        // One recorded show today equals the cap of 1.
        AdLoadCounter.getInstance().recordSourceLoad(shown.getRecordShowCountKey());

        // Position 74 fails because its only source reached the cap. Position 75 has the same
        // config but no recorded show, so it loads.
        assertEquals("failed", load("74"));
        assertEquals("loaded fresh", load("75"));
    }
}
