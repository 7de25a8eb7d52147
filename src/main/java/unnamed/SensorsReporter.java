/*
 * One shared instance that wraps a StatCacheNetController built on the application context. track,
 * report and trackEvent all pass events to the controller's track, and flush is passed straight
 * through. trackEvent sends the device info under a fixed event name.
 */
package unnamed;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.statistics.cache.net.StatCacheNetController;

import org.json.JSONObject;

/**
 * 统计事件的入口：事件进统计缓存，再由 StatCacheNetController 成批上传
 */
public class SensorsReporter {

    private static volatile SensorsReporter instance;
    private final StatCacheNetController controller;

    private SensorsReporter(Context context) {
        // Keeps the application context so the singleton never holds an Activity.
        controller = new StatCacheNetController(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored. volatile together
     * with the lock ensures a single instance is built.
     */
    public static SensorsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorsReporter.class) {
                if (instance == null) {
                    instance = new SensorsReporter(context);
                }
            }
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        controller.track(eventName, properties);
    }

    /**
     * Same as track.
     */
    public void report(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /** 安装（设备）信息事件 */
    public void trackEvent(JSONObject deviceInfo) {
        track(StringDecoder.decode(""), deviceInfo);
    }

    public void flush() {
        controller.flush();
    }
}
