/*
 * Central entry point for statistics: a double-checked singleton built on the application context
 * that turns ad, union, install and custom events into JSON payloads or reporter calls. Most JSON
 * events go through sendEvent. It either hands them to EventNetController for asynchronous
 * tracking or, while the ad service reports Android ID use as disabled, queues them in
 * pendingEvents. flushEvents drains that queue and flushes SensorsReporter once Android ID use is
 * allowed. Ad lifecycle reports delegate straight to AdStatsReporter, and reportAdOperate builds a
 * UroiAdEvent only after the UROI SDK is initialized.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.statistics.third_party.StatisticsProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatsReporter;
import unnamed.DeviceInfoBuilder;
import unnamed.SensorsReporter;
import unnamed.UroiAdEvent;
import unnamed.UroiEventSender;

/**
 * desc : 统计汇总
 */
public class StatisticsManager {

    /**
     * Extra data attached to the next uploaded event, then cleared
     */
    private static volatile String extraData;

    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    private Context context;

    /**
     * Created once in the constructor; every event that sendEvent does not defer goes through it.
     */
    private EventNetController eventController;

    /**
     * Events held back while Android ID use is disabled
     */
    private List<PendingEvent> pendingEvents;

    private static StatisticsManager instance;

    private StatisticsManager(Context context) {
        this.context = context.getApplicationContext();
        eventController = new EventNetController(this.context);
    }

    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static StatisticsManager getInstance(Context context) {
        if(instance == null) {
            synchronized(StatisticsManager.class) {
                if(instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stored until the next uploadEvent, which attaches it once and resets it to null. Setting it
     * twice before then keeps only the second value.
     */
    public static void setExtraData(String data) {
        extraData = data;
    }

    public void reportAppInfo(int appCode, String appVn, String cid, String moduleStr, String mainModuleVersion){
        AdStatsReporter.getInstance(context).sendWithCallbacks(appCode, appVn, cid, moduleStr, mainModuleVersion);
    }

    /**
     * Sends the ad event and place id as one JSON event. It then records placeId with
     * ActivityKeyGuard before asking the guard to check that same key, so the check builds its
     * message only when placeId is null or empty. A JSONException is only printed, and the
     * possibly partial object is still sent.
     */
    public void recordAdEvent(String adEvent, String placeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), adEvent);
            jsonObject.put(StringDecoder.decode(""), placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringDecoder.decode(""), jsonObject);
        // Activity 配置校验相关
        ActivityKeyGuard.getInstance().recordKey(placeId);
        ActivityKeyGuard.getInstance().showInvalidActivity(placeId);
    }

    /**
     * Exact, case-sensitive match against three decoded network names; null or any other name
     * falls back to ADN.other.
     */
    private UROIAdEnum.ADN parseAdnName(String adnName){
        UROIAdEnum.ADN result = UROIAdEnum.ADN.other;
        if(StringDecoder.decode("").equals(adnName)){
            result = UROIAdEnum.ADN.bytedance_pangle;
        }else if(StringDecoder.decode("").equals(adnName)){
            result = UROIAdEnum.ADN.gdt;
        }else if(StringDecoder.decode("").equals(adnName)){
            result = UROIAdEnum.ADN.baidu;
        }
        return result;
    }

    public void reportAdOperate(String scene, @NonNull String adId, @NonNull UROIAdEnum.Operate operate,
                                @NonNull String adnName, @Nullable Double adEcpm, @Nullable String traceId) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Until the UROI SDK is initialized the event is dropped, not queued.
        if (!service.hasCsjUroiSdkInit()) {
            return;
        }

        UroiAdEvent.Builder builder = new UroiAdEvent.Builder()
                .setAdId(adId)
                .setOperate(operate)
                .setAdn(parseAdnName(adnName));
        // setAdShow is true only for ad_show, and the SDK version code is sent as a string.
        builder = builder.setAdShow(operate == UROIAdEnum.Operate.ad_show)
                .setScene(scene)
                .setSdkVersion(String.valueOf(service.getSDKVersionCode()));

        // The trace id is sent only as its MD5 hash and is skipped when null or empty.
        if (!TextUtils.isEmpty(traceId)) {
            String md5 = Md5Utils.MD5Encode(traceId);
            builder.setMd5(md5);
        }

        // Price fields apply only to clicks and shows. The null check must come first, because
        // comparing a null Double with 0 would unbox it and throw. A null or zero eCPM is marked
        // unknown_price with no price, while 12.5 becomes waterfall_target with price "12.5".
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            if (adEcpm == null || adEcpm == 0) {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(adEcpm));
            }
        }

        UroiEventSender.send(builder.build());
    }

    /**
     * Tracks device info directly through SensorsReporter, so it is never held in the pending
     * queue.
     */
    public void reportInstallInfo(){
        SensorsReporter.getInstance(context).trackEvent(new DeviceInfoBuilder().build());
    }

    public void reportAdSceneEvent(String adPageId, String place, String eventName, int duration, @Nullable Map<String, Object> extraData){
        AdStatsReporter.getInstance(context).reportAdEvent(adPageId, place, eventName, duration, extraData);
    }

    /**
     * Like the neighbouring ad reports, this delegates straight to AdStatsReporter and ignores the
     * Android ID setting.
     */
    public void reportAdResult(SceneAdRequest adRequest, String sdkCsjAdId , String errMsg, int duration, @Nullable Map<String, Object> extraData, Map<String, Object> positionExtraData) {
        AdStatsReporter.getInstance(context).reportAdShow(adRequest, sdkCsjAdId, errMsg, duration, extraData, positionExtraData);
    }

    public void reportAdRequest(SceneAdRequest adRequest, String errCode, String errMsg, int duration, @Nullable Map<String, Object> extraData, Map<String, Object> positionExtraData) {
        AdStatsReporter.getInstance(context).reportAdRequest(adRequest, errCode, errMsg, duration, extraData, positionExtraData);
    }

    /**
     * Skipped entirely without a union name. Error code and message are added only when non-empty,
     * so the payload may carry just the name.
     */
    public void reportUnionInfo(String unionErrorMsg, String unionName, String unionErrorCode) {
        if (TextUtils.isEmpty(unionName)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), unionName);
            if (!TextUtils.isEmpty(unionErrorCode)) {
                jsonObject.put(StringDecoder.decode(""), unionErrorCode);
            }
            if (!TextUtils.isEmpty(unionErrorMsg)) {
                jsonObject.put(StringDecoder.decode(""), unionErrorMsg);
            }
            sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendEventMap(String eventName,Map<?,?> map) {
        try {
            // A null map sends a null payload. Any exception, including one from building the
            // JSONObject, is printed and the event is dropped.
            JSONObject jsonObject = map == null ? null : new JSONObject(map);

            sendEvent(eventName,jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is read on every call, so the choice between queuing and sending can change from
     * one event to the next.
     */
    public void sendEvent(String eventName,JSONObject jsonObject) {
        if(ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            addPendingEvent(eventName, jsonObject);
        }else {
            eventController.sendEventAsync(eventName, jsonObject);
        }
    }

    /**
     * The list is created on the first deferred event and emptied only by flushEvents.
     */
    private void addPendingEvent(String eventName,JSONObject jsonObject) {
        if(pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, jsonObject));
    }

    /**
     * Does nothing while the argument is true. Otherwise it passes each queued event back through
     * sendEvent, clears the queue and then flushes SensorsReporter, even when nothing was queued.
     */
    public void flushEvents(boolean isDisableAndroidId) {
        if(!isDisableAndroidId) {
            if(pendingEvents != null) {
                for(PendingEvent event : pendingEvents) {
                    sendEvent(event.eventName, event.params);
                }
                pendingEvents.clear();
            }

            SensorsReporter.getInstance(context).flush();
        }
    }

    /**
     * Attaches the stored extraData once, then sends the same JSONObject both through sendEvent
     * and through the third-party statistics provider.
     */
    public void uploadEvent(String eventName) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(extraData)) {
                jsonObject.put(StringDecoder.decode(""), extraData);
                extraData = null;
            }

            sendEvent(StringDecoder.decode(""), jsonObject);
            // Unlike the sendEvent path, this upload is not deferred while Android ID use is
            // disabled.
            StatisticsProvider.getStatistics().execUpload(context, StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the name in a one-field JSON event. Unlike recordEventPair, a JSONException here means
     * nothing is sent.
     */
    public void recordEvent(String eventName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), eventName);
            sendEvent(StringDecoder.decode(""),jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void recordEventPair(String eventName, String eventOtherName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), eventName);
            jsonObject.put(StringDecoder.decode(""), eventOtherName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringDecoder.decode(""),jsonObject);
    }

    /**
     * Sends a fixed two-field payload through the ad service's own trackEvent, bypassing both the
     * pending queue and EventNetController.
     */
    public void trackStartEvent() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), object);
    }


    /**
     * Keeps the same JSONObject reference given to sendEvent, so changes made to that object after
     * queuing are what flushEvents sends.
     */
    private class PendingEvent{
        String eventName;
        JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

}
