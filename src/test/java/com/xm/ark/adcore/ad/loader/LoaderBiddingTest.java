/*
 * Builds a waterfall group around LoaderTestAd loaders priced 1.5, 4.0 and 9.0 and checks that
 * pickBestLoader chooses by price among loaded loaders only. setUp initializes MMKV before the
 * worker is built.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertSame;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoaderBiddingTest {

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void biddingPicksTheLoadedAdWithTheHigherPrice() {
        AdLoadConfig config = new AdLoadConfig();
        config.setWorker(new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("bid-position")));
        config.setContext(RuntimeEnvironment.getApplication());
        LoaderTestAd low = new LoaderTestAd("ad-low", 1.5, 1);
        LoaderTestAd high = new LoaderTestAd("ad-high", 4.0, 1);
        // This loader has the highest price but loadSucceed is left false, so picking it would
        // mean an unloaded ad won.
        LoaderTestAd notLoaded = new LoaderTestAd("ad-none", 9.0, 1);
        low.loadSucceed = true;
        high.loadSucceed = true;
        // The group is created with "low" as its loader. The list passed to pickBestLoader is what
        // decides the pick.
        WaterfallAdLoaderGroup group = WaterfallAdLoaderGroup.create(config, low);

        // Of the loaded loaders, 4.0 beats 1.5, and the 9.0 loader is skipped.
        assertSame(high, group.pickBestLoader(Arrays.asList(low, notLoaded, high)));
    }
}
