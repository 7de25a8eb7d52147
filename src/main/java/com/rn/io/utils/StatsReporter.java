package com.rn.io.utils;

import com.telravik.tool.statistics.SensorsTracker;
import com.telravik.tool.utils.LogUtils2;
import com.telravik.tool.utils.SpUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtils;

/**
 * Statistics reporting helpers
 */
public class StatsReporter {

    private static long startTime;
    private static Map<String, Long> timings = new HashMap<>();
    private static boolean initialized = SpUtils.getBoolean(StringDecoder.decode(""), true);
    private static long lastReportTime = 0;

    static {
        SpUtils.putBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Report a structured event with params
     */
    public static void reportEvent(String type, boolean isTotal) {
        JSONObject obj = new JSONObject();
        try {
            long elapsed = 0;
            if (lastReportTime > 0) {
                elapsed = (System.currentTimeMillis() - lastReportTime) / 1000;
            }
            lastReportTime = System.currentTimeMillis();

            obj.put(StringDecoder.decode(""), type);
            obj.put(StringDecoder.decode(""), isTotal);
            obj.put(StringDecoder.decode(""), elapsed);
            SensorsTracker.track(StringDecoder.decode(""), obj);
            LogUtils2.log(StringDecoder.decode(""), obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportStep(String step, String detail, String result) {
        LogUtils2.print(StringDecoder.decode(""),
                step + StringDecoder.decode("") + detail + StringDecoder.decode("") + result
                + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));

        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), step);
            obj.put(StringDecoder.decode(""), detail);
            obj.put(StringDecoder.decode(""), result);
            obj.put(StringDecoder.decode(""), System.currentTimeMillis() - startTime);
            SensorsTracker.track(StringDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    public static void reportElapsed(String type) {
        JSONObject obj = new JSONObject();
        try {
            long elapsed = 0;
            if (lastReportTime > 0) {
                elapsed = (System.currentTimeMillis() - lastReportTime) / 1000;
            }
            lastReportTime = System.currentTimeMillis();

            obj.put(StringDecoder.decode(""), type);
            obj.put(StringDecoder.decode(""), elapsed);
            SensorsTracker.track(StringDecoder.decode(""), obj);
            LogUtils2.log(StringDecoder.decode(""), obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackDailyCount() {
        int count = SpUtils.getInt(StringDecoder.decode(""), 0);
        SpUtils.putInt(StringDecoder.decode(""), count + 1);
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), SpUtils.getInt(StringDecoder.decode(""), 0));
            obj.put(StringDecoder.decode(""), ChannelUtils.isEnabled());
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), obj);
            LogUtils2.print(StringDecoder.decode(""),
                    StringDecoder.decode("") + SpUtils.getInt(StringDecoder.decode(""), 0)
                    + StringDecoder.decode("") + ChannelUtils.isEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportFiltered(String keyword, String packageName) {
        if (keyword.contains(StringDecoder.decode(""))) {
            LogUtils2.logMessage(StringDecoder.decode(""));
            return;
        }
        LogUtils2.log(StringDecoder.decode(""),
                keyword + StringDecoder.decode("") + packageName
                + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));

        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), keyword);
            obj.put(StringDecoder.decode(""), packageName);
            obj.put(StringDecoder.decode(""), System.currentTimeMillis() - startTime);
            SensorsTracker.track(StringDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCounted(String keyword) {
        int count = SpUtils.getInt(StringDecoder.decode(""), 0);
        SpUtils.putInt(StringDecoder.decode(""), count + 1);
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), keyword);
            obj.put(StringDecoder.decode(""), SpUtils.getInt(StringDecoder.decode(""), 0));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), obj);
            LogUtils2.print(StringDecoder.decode(""),
                    StringDecoder.decode("") + keyword + StringDecoder.decode("")
                    + SpUtils.getInt(StringDecoder.decode(""), 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
