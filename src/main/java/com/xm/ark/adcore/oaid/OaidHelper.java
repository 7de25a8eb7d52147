/*
 * Obtains the device OAID (an advertising identifier), caches it in shared preferences, reports
 * how the first timed lookup went to an analytics tracker, and signals the attribution manager.
 * fetchOaid is the entry point. With a cached id it publishes that id at once through saveOaid and
 * starts a background refresh. Without one it starts a timed lookup whose result passes through
 * reportResult and then saveOaid. requestOaid chooses between OaidLoader, when an app key is
 * configured, and MiitHelper otherwise. The static requestStartTime marks a timed lookup in
 * flight, and the persisted reported and networkFailed flags carry state across launches.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.sensorsdata.SensorsEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttributionManager;

/**
 * oaid获取
 *
 */
public class OaidHelper {

    /**
     * Double-checked locking singleton; volatile makes other threads see a fully constructed
     * instance.
     */
    private static volatile OaidHelper instance;
    private String oaid;
    /**
     * Static; -1 means no timed lookup is in flight. It is set in fetchOaid and reset in
     * reportResult.
     */
    static long requestStartTime = -1L; // in millis
    /**
     * Persisted; once true, reportResult stops tracking, so only the first outcome is sent while
     * the preferences survive.
     */
    private boolean reported;
    /**
     * Persisted; set after a 500 result, after which fetchOaid skips timed lookups while no id is
     * cached.
     */
    private boolean networkFailed;
    /**
     * Set by startRequest and never cleared in this class, so each instance runs at most one
     * background refresh.
     */
    private boolean requesting = false;

    private SharePrefenceUtils prefs;

    /**
     * Restores the cached id and both flags from preferences; the context is used only to open
     * them.
     */
    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        oaid = prefs.getString(StringDecoder.decode(""));
        reported = prefs.getBoolean(StringDecoder.decode(""),
                false);
        networkFailed = prefs.getBoolean(StringDecoder.decode(""),
                false);
    }

    /**
     * Only the first caller's context builds the instance; later contexts are ignored.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Publishes to AdCoreManager before running the callback, so the callback already sees the new
     * id; then it persists the id and sends attribution status 3.
     */
    private void saveOaid(final String oaid, Runnable callback) {
        AdCoreManager.setOaid(oaid);

        if (callback != null) {
            callback.run();
        }
        prefs.putString(StringDecoder.decode(""),
                oaid);
        AttributionManager.getInstance().onNetworkStatus(3);
    }

    private void reportResult(final Context context, final int code, final String message) {
        // Time since fetchOaid started the lookup, e.g. a start of 10000 and a current time of
        // 10350 give 350 ms.
        final long ms = SystemClock.elapsedRealtime() - requestStartTime;
        StringDecoder.decode("");
        final String codeMessage = StringDecoder.decode("") +
                ms + StringDecoder.decode("") + code +
                StringDecoder.decode("") + message;
        // Reset before the reported check, so a later fetchOaid can start a new timed lookup even
        // when nothing more is tracked.
        requestStartTime = -1L;
        if (reported) {
            return;
        }
        JSONObject ms_properties = new JSONObject();
        try {
            ms_properties.put(StringDecoder.decode(""), ms);
            ms_properties.put(StringDecoder.decode(""), code == 200);
            String result = StringDecoder.decode("");
            // Known MdidSdkHelper codes and 500 map to their own labels; any other code keeps the
            // default label.
            if (code != 200) {
                switch (code) {
                    case MdidSdkHelper.INIT_ERROR_MANUFACTURER_NOSUPPORT:
                        result = StringDecoder.decode("");
                        break;
                    case MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT:
                        result = StringDecoder.decode("");
                        break;
                    case MdidSdkHelper.INIT_ERROR_LOAD_CONFIGFILE:
                        result = StringDecoder.decode("");
                        break;
                    case MdidSdkHelper.INIT_HELPER_CALL_ERROR:
                        result = StringDecoder.decode("");
                        break;
                    case 500:
                        result = StringDecoder.decode("");
                        break;
                }
                ms_properties.put(StringDecoder.decode(""), result);
            } else {
                // On success the id itself is recorded.
                ms_properties.put(StringDecoder.decode(""), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsEventTracker.getInstance().track(StringDecoder.decode(""), ms_properties);

        prefs.putBoolean(StringDecoder.decode(""), true);
        reported = true;

        // A 500 marks a network failure only when Machine reports the network as usable.
        if (code == 500 && Machine.isNetworkOK(context)) {
            this.networkFailed = true;
            prefs.putBoolean(StringDecoder.decode(""),
                    true);
        }
    }

    /**
     * isSliderCall true is the background refresh. Success there only updates memory,
     * AdCoreManager and the cache, with no report and no callback, and errors are dropped. The
     * callback runs only on success of a non-slider call.
     */
    private void requestOaid(final Context context, final boolean isSliderCall, final Runnable callback) {
        SceneAdParams sceneAdParams = AdCoreManager.getSceneParams();
        // isSdkDisabled always returns false, so the branch depends only on the scene params and a
        // non-empty app key.
        if (!isSdkDisabled() && sceneAdParams != null && !TextUtils.isEmpty(sceneAdParams.getShuMengAppKey())) {
            OaidLoader oaidLoader = new OaidLoader(new OaidLoader.OaidCallback() {
                @Override
                public void OnError(int errorCode) {
                    if (!isSliderCall) {
                        reportResult(context, errorCode, "");
                        // 一次请求失败，触发归因
                        AttributionManager.getInstance().onNetworkStatus(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String newOaid) {
                    if (isSliderCall) {
                        AdCoreManager.setOaid(newOaid);
                        oaid = newOaid;
                        prefs.putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportResult(context, 200, newOaid);
                        saveOaid(newOaid, callback);
                    }
                }
            });
            oaidLoader.requestOaid(context, sceneAdParams.getShuMengAppKey());
        } else {
            // A null manufacturer gets a fallback value and others are trimmed, so the comparisons
            // below stay null-safe.
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = StringDecoder.decode("");
            } else {
                manufacturer = manufacturer.trim();
            }
            // For either listed manufacturer no lookup is made; a non-slider call reports
            // INIT_ERROR_MANUFACTURER_NOSUPPORT and sends attribution status 4.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                    || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                if (!isSliderCall) {
                    reportResult(context, MdidSdkHelper.INIT_ERROR_MANUFACTURER_NOSUPPORT, "");
                    // 一次请求失败，触发归因
                    AttributionManager.getInstance().onNetworkStatus(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnOAIDAvalid(@NonNull String newOaid) {
                    if (isSliderCall) {
                        AdCoreManager.setOaid(newOaid);
                        oaid = newOaid;
                        prefs.putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportResult(context, 200, newOaid);
                        saveOaid(newOaid, callback);
                    }
                }

                @Override
                public void OnError(int errorCode) {
                    if (!isSliderCall) {
                        reportResult(context, errorCode, "");
                        // 一次请求失败，触发归因
                        AttributionManager.getInstance().onNetworkStatus(4);
                    }
                }
            }).getDeviceIds(context);
        }
    }

    private void startRequest(Context context) {
        // Keeps repeated fetchOaid calls from stacking background refreshes.
        if (requesting) {
            return;
        }
        this.requesting = true;
        requestOaid(context, true, null);
    }

    private boolean isSdkDisabled() {
        return false;
    }

    public void fetchOaid(final Context context, final Runnable runnable) {
        // A cached id is published and the callback is run synchronously, then a refresh updates
        // the cache for later launches.
        if (!TextUtils.isEmpty(oaid)) {
            StringDecoder.decode("");
            String onOAIDAvalid = StringDecoder.decode("")
                    + oaid;
            saveOaid(oaid, runnable);
            startRequest(context);
        } else {
            // After a recorded network failure the runnable is not run; attribution gets status 4
            // and only a background refresh is tried.
            if (networkFailed) {
                String networkFailure = StringDecoder.decode("");
                String toReport = StringDecoder.decode("");
                // 缓存的 oaid 为空, 之前又网络失败，重新触发归因
                AttributionManager.getInstance().onNetworkStatus(4);
                startRequest(context);
                return;
            }
            // While a timed lookup is in flight, further calls return without running their
            // runnable.
            if (requestStartTime != -1) {
                // 已有请求进行中
                return;
            }
            requestStartTime = SystemClock.elapsedRealtime();
            requestOaid(context, false, runnable);
        }
    }
}
