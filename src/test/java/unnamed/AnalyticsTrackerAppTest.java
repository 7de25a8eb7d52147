package unnamed;

import static org.junit.Assert.assertEquals;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerAppTest {

    @Test
    public void keyValueEventReachesTheSensorsTrackerWithItsProperties() throws Exception {
        SensorsDataAPI.startWithConfigOptions(RuntimeEnvironment.getApplication(), new SAConfigOptions(""));
        List<String> seen = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((eventName, properties) -> {
            seen.add(eventName + " " + properties.optString("page") + " " + properties.optString("action"));
            return true;
        });

        AnalyticsTracker.INSTANCE.trackEvent("page_action", "page", "home", "action");
        EventTracker.trackEvent("", new JSONObject(), false);
        for (int i = 0; i < 60 && seen.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);

        assertEquals(List.of("page_action home "), seen);
    }
}
