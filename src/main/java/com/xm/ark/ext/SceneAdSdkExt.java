/*
 * Initializes the ad core and, when risk checking is on, a device-ID SDK plus a set of device and
 * network reports; it also answers whether an ad position counts as a reward-video position. init
 * works only in the app's main process: it calls AdCoreManager.initSdk, then setupAppListeners and
 * initShuMengSdk. The query-ID callback, handleQueryId, stores the cdid, starts a device-state
 * request on a worker thread and releases the shared initState latch. updateCdidIfChanged waits on
 * that latch before it syncs the cdid with the user service. Results go out through
 * IndicatorUploader and AdCoreManager.sendStatistics.
 */
package com.xm.ark.ext;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;

import app.net.NetworkChangeReceiver;
import app.net.IndicatorUploader;
import risk.core.base.impl.StateStore;
import app.net.RequestSync;
import risk.core.base.impl.ChannelConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShuMengInitListener;

/**
 * @Description 初始化SDK实现类
 */
public class SceneAdSdkExt {
    /**
     * Fallback list for isRewardVideoAdPosition, used only when the stored list is empty or
     * absent. It may be null.
     */
    public static String[] defaultRewardVideoAdPositions;
    /**
     * Shared by two methods: handleQueryId sets flag 2 and counts down the latch, and
     * updateCdidIfChanged blocks on that latch.
     */
    public static final RequestSync initState = new RequestSync(2);
    /**
     * Written by init from RiskParams and returned by isRiskEnabled. It stays true until init sees
     * risk disabled.
     */
    public static boolean riskEnabled = true;

    /**
     * Callback for the Main.getQueryID result. It judges whether the id is usable, stores it in
     * AdCoreManager, starts the device-state query and signals initState.
     */
    public static void handleQueryId(Application app, ShuMengDeviceStateListener shuMengDeviceStateListener, SceneAdParams sceneAdParams, String cdid) {
        boolean hasNonZero;
        // The id counts as valid only if the trimmed text has a character other than '0'. So "000"
        // or "  " give false, "0a0" gives true, and null or empty gives false.
        if (TextUtils.isEmpty(cdid)) {
            hasNonZero = false;
        } else {
            hasNonZero = false;
            for (char ch : cdid.trim().toCharArray()) {
                if (ch != '0') {
                    hasNonZero = true;
                }
            }
        }
        String message = StringDecoder.decode("") + cdid;
        StringDecoder.decode("");
        // The validity flag is passed on, so queryDeviceStateAsync can answer a listener at once
        // when the id is unusable.
        queryDeviceStateAsync(app, hasNonZero, cdid, shuMengDeviceStateListener);
        StringDecoder.decode("");
        // An empty or all-zero id is stored as null rather than as the raw text.
        if (!hasNonZero) {
            StringDecoder.decode("");
            AdCoreManager.setCdid(null);
        } else {
            StringDecoder.decode("");
            AdCoreManager.setCdid(cdid);
        }
        // The flag check under the lock makes this callback count the latch down at most once,
        // even if the query result arrives more than once.
        RequestSync requestSync = initState;
        synchronized (requestSync) {
            if (!requestSync.flags.get(2)) {
                requestSync.flags.put(2, true);
                requestSync.latch.countDown();
            }
        }
        // The listener gets the validity flag plus the cdid as read back from AdCoreManager after
        // the store above, not the raw argument.
        ShuMengInitListener shumengInitListener = sceneAdParams.getShumengInitListener();
        if (shumengInitListener != null) {
            shumengInitListener.onInitResult(hasNonZero, AdCoreManager.getMdidInfo().getCdid());
        }
    }

    /**
     * Returns a fixed prefix followed by the current time in a SimpleDateFormat pattern. A new
     * formatter is built each call, so no formatter is shared between threads.
     */
    public static String getDateTimeKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(new SimpleDateFormat(StringDecoder.decode("")).format(new Date(System.currentTimeMillis())));
        return sb.toString();
    }

    /**
     * Skipped entirely in any process whose name differs from the package name, so secondary
     * processes never initialize the ad core or the listeners.
     */
    public static void init(final Application app, SceneAdParams sceneAdParams, RiskParams riskParams, final ShuMengDeviceStateListener shuMengDeviceStateListener) {
        final String processName = AppUtils.getCurProcessName(app);
        if (TextUtils.equals(processName, app.getPackageName())) {
            AdCoreManager.initSdk(app, sceneAdParams);
            String deviceId = SPUtils.getInstance().getString(StringDecoder.decode(""));
            // The device id from SPUtils replaces the default only in debug mode, and only when a
            // non-empty value was saved.
            if (sceneAdParams.isDebug() && !TextUtils.isEmpty(deviceId)) {
                AdCoreManager.setDeviceId(deviceId);
            }
            // A null RiskParams counts as enabled. The return keeps the disabled branch from
            // resetting riskEnabled afterwards.
            if (riskParams == null || riskParams.isRiskEnabled()) {
                riskEnabled = true;
                setupAppListeners(app);
                initShuMengSdk(app, sceneAdParams, shuMengDeviceStateListener);
                ChannelConfig.INSTANCE.setPrdidAndGroup(sceneAdParams.getPrdid(), sceneAdParams.isSupportGroupPackages());
                return;
            }
            riskEnabled = false;
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * Run on a background thread by initShuMengSdk; savedCdid is the preference value read before
     * the query started. The new cdid is sent to the user service only when it differs.
     */
    public static void updateCdidIfChanged(final String savedCdid, final Application app) {
        try {
            RequestSync requestSync = initState;
            // Waits at most 20 seconds for handleQueryId. The await result is ignored, so after a
            // timeout the method goes on with whatever cdid is present.
            requestSync.latch.await(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // With no cdid yet, for example after a timeout or an all-zero id, nothing is sent to the
        // user service.
        if (AdCoreManager.getMdidInfo() == null || TextUtils.isEmpty(AdCoreManager.getMdidInfo().getCdid())) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        final String cdid = AdCoreManager.getMdidInfo().getCdid();
        boolean cdidUnchanged = cdid.equals(savedCdid);
        StringDecoder.decode("");
        // On success the new cdid is written to preferences. On a Volley error nothing is saved,
        // so the next start compares against the old value again.
        if (!cdidUnchanged) {
            StringDecoder.decode("");
            ModuleService.getService(IUserService.class).updateUserCdid(cdid, response -> {
                new SharePrefenceUtils(app, StringDecoder.decode("")).putString(StringDecoder.decode(""), cdid);
                StringDecoder.decode("");
                StringDecoder.decode("");
            }, (VolleyError volleyError) -> {
                String message = StringDecoder.decode("") + volleyError.networkResponse;
                StringDecoder.decode("");
            });
            return;
        }
        StringDecoder.decode("");
    }

    /**
     * Blocking HTTP GET-style request, so it must run off the main thread, as
     * queryDeviceStateAsync does. An empty cdid returns before any state is marked.
     */
    public static void requestDeviceState(final String cdid, final Context context, final ShuMengDeviceStateListener shuMengDeviceStateListener) {
        try {
            if (TextUtils.isEmpty(cdid)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                return;
            }
            // The state is marked before the request, so it stays marked even if the connection or
            // parsing later fails.
            new StateStore(context).markState(true);
            String format = String.format(StringDecoder.decode(""), cdid, context.getPackageName());
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(format).openConnection();
            httpURLConnection.setRequestMethod(StringDecoder.decode(""));
            httpURLConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            // Connect times out after 5 s and reading after 10 s; either timeout surfaces as an
            // IOException caught below.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            // A non-200 status returns silently, and the listener is not called.
            if (httpURLConnection.getResponseCode() != 200) {
                return;
            }
            StringBuilder responseBody = new StringBuilder();
            // Only a failure while reading the body disconnects here before being rethrown
            try {
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()))) {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        responseBody.append(readLine);
                    }
                }
            } catch (Throwable th) {
                httpURLConnection.disconnect();
                throw th;
            }
            httpURLConnection.disconnect();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Lines are joined with no separators and parsed as one JSON object. The integer field
            // defaults to -1 and the string field to "" when missing.
            JSONObject responseJson = new JSONObject(responseBody.toString());
            int optInt = responseJson.optInt(StringDecoder.decode(""), -1);
            String optString = responseJson.optString(StringDecoder.decode(""), "");
            // The listener is told the request succeeded even when both fields were missing, in
            // which case it receives -1 and "".
            if (shuMengDeviceStateListener != null) {
                shuMengDeviceStateListener.onDeviceStateResult(true, optInt, optString);
            }
            // Only a non-negative state is uploaded. For example, a state of 3 with an empty
            // string uploads a JSON object holding just the state, because the string is added
            // only when non-empty.
            if (optInt >= 0) {
                JSONObject shumengJson = new JSONObject();
                shumengJson.put(StringDecoder.decode(""), optInt);
                if (!TextUtils.isEmpty(optString)) {
                    shumengJson.put(StringDecoder.decode(""), optString);
                }
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + shumengJson;
                new IndicatorUploader(context).uploadIndicators(false, shumengJson.toString(), false, null, false, false, null, null);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request runs when there is no listener, or when the id is valid and non-empty. Otherwise
     * the listener is answered at once with (false, -1, null). For example, with a null listener
     * and cdid "000" the request still runs; with a listener and validId false it does not.
     */
    public static void queryDeviceStateAsync(final Context context, boolean validId, final String cdid, final ShuMengDeviceStateListener shuMengDeviceStateListener) {
        if (shuMengDeviceStateListener == null || (validId && !TextUtils.isEmpty(cdid))) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                public final void run() {
                    SceneAdSdkExt.requestDeviceState(cdid, context, shuMengDeviceStateListener);
                }
            });
            return;
        }
        shuMengDeviceStateListener.onDeviceStateResult(false, -1, null);
        new StateStore(context).markState(true);
    }

    /**
     * Only in the main process does this register the network receiver, tie it to app
     * foreground/background, and start the IP and environment reports on a worker thread.
     */
    public static void setupAppListeners(final Application application) {
        final NetworkChangeReceiver networkReceiver;
        if (application.getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            final SharePrefenceUtils prefInstance = new SharePrefenceUtils(application, StringDecoder.decode(""));
            prefInstance.putBoolean(StringDecoder.decode(""), false);
            networkReceiver = new NetworkChangeReceiver(application);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(""));
            // The receiver is registered once here and again on every foreground. It is
            // unregistered on every background, and failures from either call are caught and only
            // turned into a message.
            networkReceiver.context.registerReceiver(networkReceiver, intentFilter);
            com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
                @Override
                public void onForeground(Activity activity) {
                    try {
                        IntentFilter foregroundFilter = new IntentFilter();
                        foregroundFilter.addAction(StringDecoder.decode(""));
                        networkReceiver.context.registerReceiver(networkReceiver, foregroundFilter);
                    } catch (Exception e) {
                        String message = StringDecoder.decode("") + e.getLocalizedMessage();
                        StringDecoder.decode("");
                    }
                }

                @Override
                public void onBackground(Activity activity) {
                    try {
                        networkReceiver.context.unregisterReceiver(networkReceiver);
                    } catch (Exception e) {
                        String message = StringDecoder.decode("") + e.getLocalizedMessage();
                        StringDecoder.decode("");
                    }
                }
            });
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                public final void run() {
                    NetworkUtils.getIPAddressAsync(true, new Utils.Consumer<String>() {
                        public final void accept(String ipAddress) {
                            String savedIp = prefInstance.getString(StringDecoder.decode(""));
                            boolean ipChanged;
                            if (!TextUtils.isEmpty(ipAddress) && (TextUtils.isEmpty(savedIp) || !savedIp.equals(ipAddress))) {
                                prefInstance.putString(StringDecoder.decode(""), ipAddress);
                                ipChanged = true;
                            } else {
                                ipChanged = false;
                            }
                            String message = StringDecoder.decode("") + ipChanged;
                            StringDecoder.decode("");
                            new IndicatorUploader(application).uploadIndicators(true, null, ipChanged, null, false, false, null, null);
                        }
                    });
                    // A boolean preference is cleared before the check, so the callback below can
                    // report once in this run.
                    prefInstance.putBoolean(StringDecoder.decode(""), false);
                    VirtualApkCheckUtil.getSingleInstance().checkByCreateLocalServerSocket(() -> {
                        // The guard and the following put let one detection report through until
                        // the preference is cleared again. It sends an indicator upload and a
                        // reportDeviceInfo call with the virtual flag.
                        if (!prefInstance.getBoolean(StringDecoder.decode(""), false)) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            prefInstance.putBoolean(StringDecoder.decode(""), true);
                            new IndicatorUploader(application).uploadIndicators(false, null, false, null, true, false, null, null);
                            SceneAdSdkExt.reportDeviceInfo(application, true);
                        }
                    });
                    // The regular device report is sent whether or not the check above fires.
                    SceneAdSdkExt.reportDeviceInfo(application, false);
                }
            });
        }
    }

    /**
     * Starts the device-ID SDK and asks it for a query id. The app key falls back to a built-in
     * value when SceneAdParams gives none.
     */
    public static void initShuMengSdk(final Application application, final SceneAdParams sceneAdParams, final ShuMengDeviceStateListener shuMengDeviceStateListener) {
        String shuMengAppKey = TextUtils.isEmpty(sceneAdParams.getShuMengAppKey()) ? StringDecoder.decode("") : sceneAdParams.getShuMengAppKey();
        // The saved cdid is read before the query starts, so updateCdidIfChanged compares against
        // the value from before this launch.
        final String string = new SharePrefenceUtils(application, StringDecoder.decode("")).getString(StringDecoder.decode(""));
        Main.init(application, shuMengAppKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        // The result comes back through handleQueryId. updateCdidIfChanged runs on a separate
        // executor thread and blocks on initState until that callback runs or 20 s pass.
        Main.getQueryID(application, sceneAdParams.getActivityChannel(), null, 1,
                cdid -> SceneAdSdkExt.handleQueryId(application, shuMengDeviceStateListener, sceneAdParams, cdid));
        CommonCachedExecutors.runInThread(new Runnable() {
            public final void run() {
                SceneAdSdkExt.updateCdidIfChanged(string, application);
            }
        });
    }

    /**
     * With the virtual flag set, only that one field is sent. Otherwise the report holds SIM
     * readiness, the USB debug setting and getVersion. A JSONException is printed and nothing is
     * sent.
     */
    public static void reportDeviceInfo(Context context, boolean virtualApkDetected) {
        try {
            JSONObject jSONObject = new JSONObject();
            if (virtualApkDetected) {
                jSONObject.put(StringDecoder.decode(""), true);
            } else {
                jSONObject.put(StringDecoder.decode(""), WCUtils.INSTANCE.isSimCardReady());
                jSONObject.put(StringDecoder.decode(""), WCUtils.INSTANCE.isUSBDebugSetting(context));
                jSONObject.put(StringDecoder.decode(""), getVersion());
            }
            AdCoreManager.sendStatistics(jSONObject);
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the string stored under a fixed key in a named preference file, as written
     * elsewhere. It may be null or empty if nothing was stored.
     */
    public static String getUserRiskInfo(Context context) {
        return new SharePrefenceUtils(context, StringDecoder.decode("")).getString(StringDecoder.decode(""));
    }

    public static String getVersion() {
        return StringDecoder.decode("");
    }

    /**
     * Passes a null RiskParams, which init treats as risk checking enabled.
     */
    public static void init(Application application, SceneAdParams sceneAdParams, ShuMengDeviceStateListener shuMengDeviceStateListener) {
        init(application, sceneAdParams, null, shuMengDeviceStateListener);
    }

    /**
     * Checks the stored JSON array of objects first, matching one string field of each object
     * against adPosition. A non-empty stored array decides alone: the defaults are not consulted
     * even when nothing matches. The defaults apply only when the stored string or array is empty.
     * For example, stored "[]" with defaults {"a"} returns true for "a", but a stored array whose
     * one entry is "b" returns false for "a". Malformed JSON or a non-object element is caught and
     * gives false, and empty entries never match.
     */
    public static boolean isRewardVideoAdPosition(String adPosition) {
        String string = new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode("")).getString(StringDecoder.decode(""));
        String positionMessage = StringDecoder.decode("") + adPosition;
        StringDecoder.decode("");
        String listMessage = StringDecoder.decode("") + string;
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringBuilder sb3 = new StringBuilder();
        sb3.append(StringDecoder.decode(""));
        sb3.append(defaultRewardVideoAdPositions != null ? Arrays.toString(defaultRewardVideoAdPositions) : null);
        sb3.toString();
        try {
            if (!TextUtils.isEmpty(string)) {
                JSONArray jSONArray = new JSONArray(string);
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String optString = jSONArray.getJSONObject(i).optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(optString) && optString.equals(adPosition)) {
                            return true;
                        }
                    }
                } else if (defaultRewardVideoAdPositions != null && defaultRewardVideoAdPositions.length > 0) {
                    for (String str2 : defaultRewardVideoAdPositions) {
                        if (!TextUtils.isEmpty(str2) && str2.equals(adPosition)) {
                            return true;
                        }
                    }
                }
            } else if (defaultRewardVideoAdPositions != null && defaultRewardVideoAdPositions.length > 0) {
                String[] strArr = defaultRewardVideoAdPositions;
                int length2 = strArr.length;
                int i2 = 0;
                while (i2 < length2) {
                    String str3 = strArr[i2];
                    if (TextUtils.isEmpty(str3) || !str3.equals(adPosition)) {
                        i2++;
                    } else {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isRiskEnabled() {
        return riskEnabled;
    }

    /**
     * Keeps the caller's array reference as is, so later changes to that array are seen by
     * isRewardVideoAdPosition. Passing null turns the fallback off.
     */
    public static void setDefaultRewardVideoAdPosition(String[] positions) {
        defaultRewardVideoAdPositions = positions;
    }
}
