/*
 * Checks that a position's show-interval limit, handed to ImpressionLimitCache through a
 * GlobalConfigBean, changes what isIntervalElapsed reports once the ad's show is recorded. The
 * test builds the config tree itself: one SourceLimit for the ad's source type, inside one
 * PositionConfig, inside the global config's impression limits.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoaderShowLimitTest {

    @Before
    public void setUp() {
        // MMKV is initialized against the Robolectric application before each test, ahead of any
        // cache call.
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showIntervalBlocksTheNextShowOfThePosition() {
        LoaderTestAd ad = new LoaderTestAd("ad-interval", 2.0, 3);
        GlobalConfigBean.SourceLimit limit = new GlobalConfigBean.SourceLimit();
        limit.sourceType = ad.getSource().getSourceType();
        limit.allowBidding = true;
        limit.intervalSeconds = 60;
        GlobalConfigBean.PositionConfig position = new GlobalConfigBean.PositionConfig();
        // The same value 3 that was given to LoaderTestAd as its position type.
        position.positionId = "3";
        position.sourceLimits = Collections.singletonList(limit);
        GlobalConfigBean config = new GlobalConfigBean();
        config.impressionLimits = Collections.singletonList(position);
        ImpressionLimitCache.updateConfig(config);

        // isIntervalElapsed is asked once before and once after recordShown, so the test pins how
        // recording a show flips its answer under a 60-second interval.
        assertFalse(ImpressionLimitCache.isIntervalElapsed(ad));
        ImpressionLimitCache.recordShown(ad);
        assertTrue(ImpressionLimitCache.isIntervalElapsed(ad));
    }
}
