/*
 * Checks that AnalyticsTracker.INSTANCE.trackEvent reaches the Sensors SDK only after consent. It
 * hooks the SDK's track callback and records each event's name with its page and action
 * properties. Nothing may arrive in the half second before identifyUser, and afterwards the same
 * event must appear.
 */
package unnamed;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static org.junit.Assert.assertTrue;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.telravik.tool.statistics.SensorsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerAppTest {

    @Test
    public void keyValueEventReachesTheSensorsTrackerWithItsPropertiesOnlyOnceTheUserAgreed() throws Exception {
        // the app start (CommonApp) started the Sensors SDK; it holds events until the user agreed (identifyUser)
        List<String> seen = new CopyOnWriteArrayList<>();
        // The callback may run on a thread of the SDK while the test reads the list, which is why
        // the list is copy-on-write.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((eventName, properties) -> {
            seen.add(eventName + " " + properties.optString("page") + " " + properties.optString("action"));
            // Returning true lets the event go on to be tracked rather than dropped.
            return true;
        });
        AnalyticsTracker.INSTANCE.trackEvent("page_action", "page", "home", "action");
        Thread.sleep(500);
        assertTrue(seen.isEmpty());

        SensorsTracker.identifyUser(RuntimeEnvironment.getApplication());
        // The expected text ends in a space because "action" is passed as a key with no value:
        // page maps to home, and optString("action") gives an empty string.
        await(() -> seen.contains("page_action home "));
        assertTrue(seen.toString(), seen.contains("page_action home "));
    }
}
