/*
 * Checks that a host-supplied IThirdPartyStatistics class, passed by class through
 * thirdPartyStatisticsClass, receives events uploaded through StatisticsManager. The SDK creates
 * the ProductStatistics instance itself, so the test cannot reach it. Instead each params object
 * it receives goes into the static UPLOADED list, which the test reads.
 */
package com.xm.ark.statistics;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsProductUploadTest {

    /**
     * Static so that both the SDK-created instance and the test see the same list; it outlives a
     * single test and must be cleared before counting.
     */
    static final List<JSONObject> UPLOADED = new ArrayList<>();

    public static class ProductStatistics implements IThirdPartyStatistics {
        @Override
        public void execUpload(Context context, String event, JSONObject params) {
            UPLOADED.add(params);
        }
    }

    @Test
    public void uploadedEventsReachTheProductsOwnStatistics() {
        Application app = RuntimeEnvironment.getApplication();
        startSdkWithHostParams(SceneAdParams.builder().channel("1").prdid("1")
                .thirdPartyStatisticsClass(ProductStatistics.class));
        // Cleared after startup so that anything uploaded while the SDK started is not counted;
        // exactly one entry is expected afterwards.
        UPLOADED.clear();

        StatisticsManager.getInstance(app).uploadEvent("open_speed_test");

        assertEquals(1, UPLOADED.size());
        // The event name is looked for in the text of the params JSON that reached the product,
        // not in the event argument.
        assertTrue(UPLOADED.get(0).toString().contains("open_speed_test"));
    }
}
