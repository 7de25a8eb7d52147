/*
 * Wraps the Sensors Analytics SDK behind static helpers. init builds the SDK config from the share
 * service's server URL and starts the SDK. It then sets a one-time profile and the super
 * properties, and installs a track callback and an event listener that schedule delayed flushes.
 * Last, it enables auto-tracking, records installation and swaps the SDK's registered proxies by
 * reflection. Helpers that call SensorsDataAPI.sharedInstance() rely on init having started the
 * SDK. The collection flag and the track event list are cached in static fields and persisted
 * through SpUtils.
 */
package com.telravik.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.telravik.tool.network.NetworkHelper;
import com.telravik.tool.router.ServiceRouter;
import com.telravik.tool.utils.AdWorkerDispatcher;
import com.telravik.tool.utils.AppInfoUtils;
import com.telravik.tool.utils.LogUtils2;
import com.telravik.tool.utils.SpUtils;
import com.telravik.tool.utils.ThreadUtils2;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSettings;
import unnamed.ChannelManager;
import unnamed.SessionManager;
import unnamed.UserIdProvider;

public class SensorsTracker {
    private static final String TAG = SensorsTracker.class.getSimpleName();
    private static final Pattern pattern = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);
    /**
     * In-memory copy of the collection switch, default true; isDataCollectEnabled reloads it from
     * SpUtils and setDataCollectEnabled writes both.
     */
    private static boolean dataCollectEnabled = true;
    private static List<?> autoTrackEvents = new ArrayList<>();
    /**
     * Cache for getTrackEventList; it stays empty until loaded from SpUtils or set by
     * setTrackEventList.
     */
    private static List<String> trackEventList = new ArrayList<>();
    /**
     * SpUtils key for the first-run flag that decides whether init calls profileSetOnce.
     */
    private static final String KEY_PLACEHOLDER = StringDecoder.decode("");
    private static final String DEFAULT_VALUE_PLACEHOLDER = StringDecoder.decode("");

    /**
     * Turns on automatic app start, app end and screen view events, plus fragment screen views;
     * any SDK failure is printed and ignored so init carries on.
     */
    private static void setupAutoTrack() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> list = new ArrayList<>();
            list.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            list.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            list.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(list);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A non-empty cache is returned as is; otherwise the stored JSON array is parsed and cached,
     * so an empty list is re-read from storage on every call.
     */
    public static List<String> getTrackEventList() {
        if (CollectionUtils.isNotEmpty(trackEventList))
            return trackEventList;
        trackEventList = JSON.parseArray(SpUtils.getString(StringDecoder.decode("")), String.class);
        return trackEventList;
    }

    private static void trackInstallation() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
    }


    /**
     * 使用用户ID来标识用户
     */
    public static void identifyUser(Context context) {
        // Ties later events to the app's user ID, then enables collection, which is why init calls
        // this only when collection was requested.
        SensorsDataAPI.sharedInstance().identify(UserIdProvider.getUserId(context));
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }


    // 通过反射把已登记的代理替换为 SensorsAnalyticsProxy
    public static void replaceSensorsProxies() {
        try {
            Class<?> pairClass = Class.forName(StringDecoder.decode(""));
            Method pairMethod = pairClass.getDeclaredMethod(StringDecoder.decode(""), String.class, JSONObject.class);
            pairMethod.setAccessible(true);

            Method getSensorsDataInstanceMethod = pairClass.getDeclaredMethod(StringDecoder.decode(""));
            // Invoked with a null receiver, so the looked-up method must be static; its result is
            // cast to SensorsDataAPI below.
            Object sdkInstance = getSensorsDataInstanceMethod.invoke(null);

            Class<?> proxyManagerClass = Class.forName(StringDecoder.decode(""));
            Field proxiesField = proxyManagerClass.getDeclaredField(StringDecoder.decode(""));
            proxiesField.setAccessible(true);
            // Reads a static field holding the registered proxies; anything that is not a Map ends
            // the method with nothing changed.
            Object mainProcessProxies = proxiesField.get(null);
            if (!(mainProcessProxies instanceof Map)) return;

            Map mainProcessProxyMap = (Map) mainProcessProxies;
            // Each key's value becomes a new SensorsAnalyticsProxy around the same SDK instance;
            // putting on existing keys leaves the key set unchanged, so replacing values while
            // iterating keySet does not alter the iteration.
            for (Object object : mainProcessProxyMap.keySet()) {
                Object proxy = new SensorsAnalyticsProxy((SensorsDataAPI) sdkInstance);
                mainProcessProxyMap.put(object, proxy);
                LogUtils2.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            proxiesField.set(mainProcessProxies, mainProcessProxyMap);
            LogUtils2.d(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
            // Any reflective failure, such as a missing class, method or field or a bad cast, is
            // logged and swallowed so init continues.
            LogUtils2.e(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
    }



    /**
     * 初始化神策分析SDK
     *
     * @param application
     * @param dataCollectEnabled 是否立即开启数据采集
     * @param debugMode          是否打开日志
     */
    public static void init(Application application, boolean dataCollectEnabled, boolean debugMode) {

        // Test mode selects the share service's test server URL; otherwise its regular server URL
        // is used.
        SAConfigOptions saConfigOptions = new SAConfigOptions(AdWorkerDispatcher.isTestMode() ? ServiceRouter.getInstance().getShareService().getTestServerUrl() : ServiceRouter.getInstance().getShareService().getServerUrl());
        saConfigOptions.enableHeatMap(true);
        saConfigOptions.enableLog(debugMode);
        // When collection is not requested the SDK starts with collection disabled, and
        // identifyUser, which would enable it, is skipped below.
        if (!dataCollectEnabled) {
            saConfigOptions.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);
        if (dataCollectEnabled) {
            identifyUser(application);
        }

        String channel = ChannelManager.getChannel(application);

        try {
            JSONObject profileJson = new JSONObject();
            profileJson.put(StringDecoder.decode(""), ServiceRouter.getInstance().getShareService().getUserTag());
            profileJson.put(StringDecoder.decode(""), channel);
            profileJson.put(StringDecoder.decode(""), AppUtils.getAppName());

            String androidOnlyFirstChannelNoKey = KEY_PLACEHOLDER;
            // Defaults to true, so the profile is set once on first run; the flag is then stored
            // as false and later launches skip profileSetOnce.
            boolean androidOnlyFirstChannelNoRun = SpUtils.getBoolean(androidOnlyFirstChannelNoKey, true);
            if (androidOnlyFirstChannelNoRun) {
                SensorsDataAPI.sharedInstance().profileSetOnce(profileJson);
                SpUtils.putBoolean(androidOnlyFirstChannelNoKey, false);
            }

            // The SDK attaches these super properties to later events; because they are built
            // inside the try, any exception skips registration silently.
            JSONObject superProperty = new JSONObject();
            superProperty.put(StringDecoder.decode(""), ServiceRouter.getInstance().getShareService().getUserTag());
            superProperty.put(StringDecoder.decode(""), channel);
            // Login state comes from whether NetworkHelper holds a token, e.g. an empty or null
            // token gives false.
            superProperty.put(StringDecoder.decode(""), TextUtils.isEmpty(NetworkHelper.getToken()) ? false : true);
            superProperty.put(StringDecoder.decode(""), ServiceRouter.getInstance().getNetworkService().getPrdId());
            superProperty.put(StringDecoder.decode(""), AppSettings.getVersionInfo());
            superProperty.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            superProperty.put(StringDecoder.decode(""), channel);
            superProperty.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            superProperty.put(StringDecoder.decode(""), 312);
            superProperty.put(StringDecoder.decode(""), AppInfoUtils.getInstallTime());

            // 注册公共属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperty);
        } catch (Exception e) {
        }

        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                    // 每天第一次触发时重置会话并延迟上传
                    if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != SpUtils.getInt(StringDecoder.decode(""), 0)) {
                        SessionManager.getInstance(application).resetSession();
                        ThreadUtils2.runDelayed(() ->
                            SensorsDataAPI.sharedInstance().flush(), 300L);
                        SpUtils.putInt(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returning true lets every event through, including the two matched above.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void identify() {

            }

            @Override
            public void trackEvent(JSONObject jsonObject) {
                try {
                    // Matching events schedule a flush one second later; getString throws when the
                    // field is missing, and that exception is caught and printed.
                    if (jsonObject.getString(StringDecoder.decode("")).equals(StringDecoder.decode(""))) {
                        ThreadUtils2.runDelayed(() ->
                            SensorsDataAPI.sharedInstance().flush(), 1000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        SensorsDataAPI.sharedInstance().enableLog(debugMode);

        // Auto-tracking, install tracking and proxy replacement run after startWithConfigOptions,
        // since each goes through sharedInstance.
        setupAutoTrack();

        trackInstallation();

        replaceSensorsProxies();

        replaceSensorsProxies();
    }

    /**
     * Reads the persisted switch, default true, and overwrites the static copy, so the stored
     * value always wins.
     */
    public static boolean isDataCollectEnabled() {
        dataCollectEnabled = SpUtils.getBoolean(StringDecoder.decode(""), true);
        return dataCollectEnabled;
    }

    /**
     * Registers a single super property with the given value; on a JSON error the error is printed
     * and nothing is registered.
     */
    public static void setSuperProperty(String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void track(String eventName, JSONObject properties) {
        // Null or empty event names are dropped; a null properties object is replaced by an empty
        // one before tracking.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JSONObject eventProperties = properties == null ? new JSONObject() : properties;
        SensorsDataAPI.sharedInstance().track(eventName, eventProperties);
    }

    /**
     * Only stores the flag in memory and in SpUtils; the SDK is not called here.
     */
    public static void setDataCollectEnabled(boolean enabled) {
        dataCollectEnabled = enabled;
        SpUtils.putBoolean(StringDecoder.decode(""), enabled);
    }

    public static void showUpWebView(WebView webView) {
        // A null view is ignored; otherwise the view is passed to the SDK's X5 WebView bridge with
        // true.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    public static void setTrackEventList(List<String> list) {
        // Replaces the cache and persists the list as a JSON string through SpUtils.
        trackEventList = list;
        SpUtils.putString(StringDecoder.decode(""), JSON.toJSONString(list));
    }
}
