/*
 * Builds and sends analytics events and user-profile updates through one lazily created instance.
 * Track events are assembled from cached device properties, the locally stored profile, the
 * caller's properties, network type and a same-day flag, then handed to the upload manager's
 * encrypted path. Profile-set and set-once calls forward only the caller's properties to separate
 * upload methods. While ActivationState reports activated, dispatches are queued instead of sent,
 * and initialize(false) rebuilds the device properties and replays the queue in arrival order. The
 * stored profile is read and written under a lock on profileStore.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.internal.beans.EventType;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivationState;
import unnamed.DistinctIdProvider;
import unnamed.NetworkTypeHelper;
import unnamed.ProfileStore;

public class SensorsEventTracker {
    private static final String sTag = StringDecoder.decode("");
    private final ProfileStore profileStore;
    private final DistinctIdProvider distinctIdProvider;

    private String deviceId = null;
    private Map<String, Object> presetProperties;

    private SimpleDateFormat dateFormat;

    /**
     * Returns true when no last-launch date is stored, so a first launch counts as the same day;
     * otherwise it formats timeMillis with a lazily created, reused formatter and compares the
     * result as a string with the stored date, so both sides must use the same pattern.
     */
    private boolean isSameDay(long timeMillis) {
        String lastLaunchDate = distinctIdProvider.getLastLaunchDate();
        if (null == lastLaunchDate || TextUtils.isEmpty(lastLaunchDate)) {
            return true;
        }

        if (null == this.dateFormat) {
            this.dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }
        return lastLaunchDate.equals(this.dateFormat.format(Long.valueOf(timeMillis)));
    }

    /**
     * Holder idiom: the JVM initializes this class, and so the single instance, only on the first
     * getInstance call, and class initialization runs once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final SensorsEventTracker INSTANCE = new SensorsEventTracker();
    }

    public static SensorsEventTracker getInstance() {
        return SensorsEventTracker.InstanceHolder.INSTANCE;
    }

    /**
     * Stays null until the first event is queued; initialize checks for null before replaying.
     */
    private List<SensorsEventTracker.PendingEvent> pendingEvents;

    /**
     * Record of one deferred dispatch; properties is kept by reference, so later changes the
     * caller makes to that object show up when it is replayed.
     */
    private class PendingEvent {
        EventType type;
        String eventName;
        JSONObject properties;

        public PendingEvent(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    private void addPendingEvent(EventType type, String eventName, JSONObject properties) {
        if (null == pendingEvents) {
            pendingEvents = new ArrayList<>();
        }
        // Locking on the list itself pairs with the lock in initialize, so an add from another
        // thread cannot interleave with the replay-and-clear.
        synchronized (pendingEvents) {
            pendingEvents.add(new SensorsEventTracker.PendingEvent(type, eventName, properties));
        }
    }

    private void dispatchEvent(
            EventType type,
            String eventName,
            JSONObject properties,
            Response.Listener<JSONObject> response,
            Response.ErrorListener errorListener) {
        // While activated nothing is sent; only type, name and properties are queued, so a
        // replayed set-once call runs without its listeners.
        if (ActivationState.getInstance().isActivated()) {
            addPendingEvent(type, eventName, properties);
            return;
        }

        try {
            if (type.isTrack()) {
                // Precedence follows copy order: preset device properties first, then the stored
                // profile, then the caller's properties, each later copy able to overwrite earlier
                // keys. The profile is read under the same lock profileAppend uses, so it cannot
                // change mid-copy.
                JSONObject jsonObject = new JSONObject(presetProperties);
                synchronized (profileStore) {
                    StatisticsDataAUtils.copyJson(profileStore.getProfile(), jsonObject);
                }
                // properties可能会覆盖现有值
                StatisticsDataAUtils.copyJson(properties, jsonObject);

                // 获取这次上报事件时的网络类型 设置
                String networkType = NetworkTypeHelper.getNetworkType(AdCoreManager.getAppContext());
                // Stores a boolean from comparing the current network type with a decoded
                // constant, then the raw type under a second key.
                jsonObject.put(StringDecoder.decode(""), networkType.equals(StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), networkType);

                long currentTimeMillis = System.currentTimeMillis();
                // Same-day flag from isSameDay, which is also true when no last-launch date
                // exists.
                jsonObject.put(StringDecoder.decode(""),
                        isSameDay(currentTimeMillis));
                // 以预置属性中的值为准
                if (jsonObject.has(StringDecoder.decode("")) && presetProperties.containsKey(StringDecoder.decode(""))) {
                    jsonObject.put(StringDecoder.decode(""), presetProperties.get(StringDecoder.decode("")));
                }
                SensorsDataUploadManager.getInstance()
                        .postEncrypted(eventName, jsonObject);
            } else if (type.isProfile()) {
                JSONObject jsonObject = new JSONObject();
                StatisticsDataAUtils.copyJson(properties, jsonObject);
                // PROFILE_SET goes to postData and PROFILE_SET_ONCE to postDeviceInfo, both with
                // the given listeners; any other profile type builds the object and sends nothing.
                if (type == EventType.PROFILE_SET) {
                    SensorsDataUploadManager.getInstance()
                            .postData(jsonObject, response, errorListener);
                } else if (type == EventType.PROFILE_SET_ONCE) {
                    SensorsDataUploadManager.getInstance()
                            .postDeviceInfo(jsonObject, response, errorListener);
                }
            }
        } catch (JSONException ex) {
            // A JSON failure while building is only printed: the event is dropped and no listener
            // is called.
            ex.printStackTrace();
        }
    }

    private void trackEvent(EventType type, String eventName, JSONObject properties) {
        // Fire-and-forget path: both listeners are null.
        dispatchEvent(type, eventName, properties, null, null);
    }

    /**
     * Device id and preset properties are built only when not activated; otherwise both stay null
     * until initialize(false) fills them. The profile store and id provider are created in every
     * case.
     */
    private SensorsEventTracker() {
        if (!ActivationState.getInstance().isActivated()) {
            this.deviceId = Machine.getDeviceAndroidId(AdCoreManager.getAppContext());
            this.presetProperties = buildDeviceInfo();
        }
        this.profileStore = new ProfileStore();
        this.distinctIdProvider = new DistinctIdProvider();
    }

    private Map<String, Object> buildDeviceInfo() {
        final Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // Failures reading the SDK version are swallowed, so the map is still built, just without
        // those entries.
        try {
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            deviceInfo.put(StringDecoder.decode(""), service.getSDKVersionName());
            deviceInfo.put(StringDecoder.decode(""), service.getSDKVersionCode());
        } catch (Exception ex) {
        }

        String value = Build.VERSION.RELEASE;
        // A null release string falls back to a decoded default.
        deviceInfo.put(StringDecoder.decode(""), (null == value)
                ? StringDecoder.decode("") : value);

        deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        String model = Build.MODEL;
        // A null or empty model gets a decoded default; otherwise it is trimmed.
        if (TextUtils.isEmpty(model)) {
            deviceInfo.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else {
            deviceInfo.put(StringDecoder.decode(""), model.trim());
        }

        // On failure the app version entry is left out; the decode call in the catch discards its
        // result.
        try {
            PackageInfo packageInfo = AdCoreManager.getAppContext().getPackageManager()
                    .getPackageInfo(AdCoreManager.getAppContext().getPackageName(), 0);
            deviceInfo.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            StringDecoder.decode("");
        }

        // Starts from display metrics, which can exclude system bars; on API 17 and later
        // getRealSize replaces them with the full physical size.
        int screenWidth, screenHeight;
        DisplayMetrics metrics = AdCoreManager.getAppContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        try {
            WindowManager windowManager = AdCoreManager.getAppContext().getSystemService(WindowManager.class);
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            // Rotation and both dimensions go to two helpers whose results fill two entries; if
            // any step in this block throws, the catch stores the raw width and height instead.
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.pickIfOther(rotation, screenWidth, screenHeight));
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.pickIfZeroOrTwo(rotation, screenWidth, screenHeight));
        } catch (Exception ex) {
            deviceInfo.put(StringDecoder.decode(""), screenWidth);
            deviceInfo.put(StringDecoder.decode(""), screenHeight);
        }

        // deviceId is added only when non-empty, so it must be set before this method runs, as the
        // constructor and initialize both do.
        if (!TextUtils.isEmpty(deviceId)) {
            deviceInfo.put(StringDecoder.decode(""), deviceId);
        }

        // Returned unmodifiable, so the shared preset map cannot be altered through this
        // reference, for example by dispatchEvent.
        return Collections.unmodifiableMap(deviceInfo);
    }

    /**
     * Only false does anything: it refreshes the device id and preset properties, then replays
     * queued events in insertion order and empties the queue. Replays go through dispatchEvent
     * again, so they are sent only if ActivationState no longer reports activated.
     */
    public void initialize(boolean activated) {
        if (!activated) {
            this.deviceId = Machine.getDeviceAndroidId(AdCoreManager.getAppContext());
            this.presetProperties = buildDeviceInfo();

            if (null != pendingEvents) {
                synchronized (pendingEvents) {
                    for (SensorsEventTracker.PendingEvent pendingEvent : pendingEvents) {
                        trackEvent(pendingEvent.type, pendingEvent.eventName, pendingEvent.properties);
                    }
                    pendingEvents.clear();
                }
            }
        }
    }

    public void profileSet(JSONObject properties) {
        // Sent with null listeners, so the caller gets no result callback.
        trackEvent(EventType.PROFILE_SET, null, properties);
    }

    public void profileSetOnce(JSONObject properties
            , Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        dispatchEvent(EventType.PROFILE_SET_ONCE, null, properties, listener, errorListener);
    }

    /**
     * Null input is ignored. The merge is persisted locally, not uploaded; the stored profile is
     * then copied into every later track event. The lock matches the read in dispatchEvent.
     */
    public void profileAppend(JSONObject properties) {
        if (null == properties) {
            return;
        }
        synchronized (profileStore) {
            JSONObject profile = profileStore.getProfile();
            StatisticsDataAUtils.mergeJsonIgnoreCase(properties, profile);
            profileStore.save(profile);
        }
    }

    public void track(String eventName, JSONObject properties) {
        // Passes through dispatchEvent, so it may be queued rather than sent immediately.
        trackEvent(EventType.TRACK, eventName, properties);
    }
}
