/*
 * Checks that, with no server list loaded, SceneAdSdkExt decides reward-video positions from the
 * default array the app sets. "102" is in the array and counts; "103" is not and does not.
 * initBase, with both flags false, runs before the default is set and queried.
 */
package com.xm.ark.ext;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.core.AdCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SceneAdSdkExtRewardPositionTest {

    @Test
    public void withoutAServerListTheDefaultRewardVideoPositionsCount() {
        AdCoreManager.initBase(RuntimeEnvironment.getApplication(), false, false);
        SceneAdSdkExt.setDefaultRewardVideoAdPosition(new String[]{"101", "102"});

        assertTrue(SceneAdSdkExt.isRewardVideoAdPosition("102"));
        assertFalse(SceneAdSdkExt.isRewardVideoAdPosition("103"));
    }
}
