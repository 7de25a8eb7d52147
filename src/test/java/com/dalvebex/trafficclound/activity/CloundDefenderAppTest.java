/*
 * Builds the scan Activity and advances the paused main looper by 20 s, so its four stages run one
 * after another through their end callbacks to the finished screen. It then checks the final
 * visibilities and that the KEY_CLOUND_DEFENDER flag in SpUtils went from false to true. The
 * opening assert needs the flag to be false, so the test relies on storage starting empty.
 */
package com.dalvebex.trafficclound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telravik.tool.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CloundDefenderAppTest {

    @Test
    public void scanRunsItsFourStagesToTheEndThenRecordsTheDefenderFlag() {
        assertFalse(SpUtils.getBoolean("KEY_CLOUND_DEFENDER", false));
        // the host ends each stage's spin at once; the stages still follow one another through their end callbacks
        CloundDefenderActivity activity = Robolectric.buildActivity(CloundDefenderActivity.class).setup().get();
        // 20 s covers all four stages, since each stage starts only when the one before it ends.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, activity.binding.llDefender.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.ivFinish.getVisibility());
        // At the end the stage views are gone, and only the result and the finish icon show.
        assertEquals(View.GONE, activity.binding.llMemory.getVisibility());
        assertEquals(View.GONE, activity.binding.llWifi2.getVisibility());
        assertTrue(SpUtils.getBoolean("KEY_CLOUND_DEFENDER", false));
    }
}
