/*
 * Static helpers that send named analytics events with JSONObject properties, either to the
 * Sensors Data track call or to StatisticsManager.sendEvent. trackEvent picks the destination from
 * isUpload. Every other helper builds a small object under fixed decoded keys; all of them go
 * through trackToSensors except trackStatistics, which calls trackEvent with isUpload true. An
 * empty or null event name is ignored, and null properties become an empty object.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    /**
     * When isUpload is true the event goes to StatisticsManager using the app context from
     * Utils.getApp(); otherwise it goes to Sensors Data.
     */
    public static void trackEvent(String eventName, JSONObject params, boolean isUpload) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JSONObject params2 = params == null ? new JSONObject() : params;
        if (isUpload) {
            StatisticsManager.getInstance(Utils.getApp()).sendEvent(eventName, params2);
        } else {
            trackToSensors(eventName, params2);
        }
    }

    public static void trackNamed(String name) {
        // Any exception while building or tracking is caught and printed, and the event is
        // dropped.
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), name);
            trackToSensors(StringDecoder.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other helpers, a JSONException here only skips the remaining puts; the event is
     * still sent with the keys already set. The third key always carries an empty string.
     */
    public static void trackPair(String first, String second) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), first);
            data.put(StringDecoder.decode(""), second);
            data.put(StringDecoder.decode(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackToSensors(StringDecoder.decode(""), data);
    }

    /**
     * Public entry point that the other helpers share; a null data object is replaced with an
     * empty one before tracking.
     */
    public static void trackToSensors(String name, JSONObject data) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        JSONObject properties = data == null ? new JSONObject() : data;
        SensorsDataAPI.sharedInstance().track(name, properties);
    }

    public static void trackAction(String actionName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), actionName);
            trackToSensors(StringDecoder.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only helper that goes through trackEvent with upload set, so its event reaches
     * StatisticsManager, not Sensors Data.
     */
    public static void trackStatistics(String eventName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventName);
            trackEvent(StringDecoder.decode(""), data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackMarker(String value) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), value);
            trackToSensors(StringDecoder.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackTwoFields(String fieldA, String fieldB) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), fieldA);
            data.put(StringDecoder.decode(""), fieldB);
            trackToSensors(StringDecoder.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
