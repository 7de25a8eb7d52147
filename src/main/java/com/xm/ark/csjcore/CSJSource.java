/*
 * Connects the ad core to TTAdSdk. init resolves an app id, configures the SDK, starts it, and
 * calls initSucceed only from the asynchronous success callback. personalEnable later pushes a
 * JSON data string built by configData to the running SDK. initWhenActivityStart requests missing
 * runtime permissions, gated by the inherited needHandleActivityStart flag. canCache and isVideoAd
 * classify numeric ad type codes. The nested CustomController decides what device data the SDK may
 * read: it denies phone state and the app list, and supplies OAID and IMEI from the app's own
 * helpers.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 头条CSJ的广告源
 */
public class CSJSource extends AdSource {

    @Override
    public String getSourceType() {
        // The returned type string is also the prefix for personalEnable's message and what loader
        // generators compare against.
        String sourceType = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        // The dedicated CSJ app id wins; only when it is empty is the first key registered under
        // this source's id in sceneAdParams used instead.
        String adAppId = sceneAdParams.getCsjAppId();
        String adSourceId = StringDecoder.decode("");
        if (TextUtils.isEmpty(adAppId)) {
            List<String> adAppIdList =
                    sceneAdParams.getKeysByAdSource(adSourceId);
            if (adAppIdList != null && adAppIdList.size() > 0) {
                adAppId = adAppIdList.get(0);
            }
        }

        // With no app id from either route, init returns before TTAdSdk is touched, so initSucceed
        // is never called.
        if (TextUtils.isEmpty(adAppId)) {
            StringDecoder.decode("");
            return;
        }

        // The CustomController passed here is what restricts the SDK's access to phone state, app
        // list, OAID and IMEI; the builder also enables multi-process support and texture view
        // rendering.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(adAppId)
                .useTextureView(true)
                .appName(sceneAdParams.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(sceneAdParams.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true)
                .customController(new CustomController(context))
                .build();

        //初始化TTAdSdk
        TTAdSdk.init(context, ttAdConfig);
        //开始初始化
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // Readiness is reported only here, after TTAdSdk.start succeeds, not when init
                // returns.
                initSucceed();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void fail(int code, String msg) {
                // On failure the code and message are formatted with the Chinese locale, and
                // initSucceed is not called.
                String msgInfo = String.format(Locale.CHINA,StringDecoder.decode(""), code, msg);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        // The permission request needs both the inherited flag and API 23 or later, where runtime
        // permissions exist. The flag is cleared afterwards in every case, so later activity
        // starts skip the check until the flag is set again.
        super.initWhenActivityStart(activity);
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        // 处理完后，置为false
        needHandleActivityStart = false;

    }



    @Override
    public void personalEnable(boolean enable) {
        // 通过 TTAdConfig.Builder().data(data)的方式来使能
        String config = configData(enable);
        // The personalization choice reaches the already initialised SDK as the JSON array string
        // from configData, carried in a builder that sets only data.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(config)
                .build());
        String msg = getSourceType()
                + StringDecoder.decode("")
                + enable;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean canCache(int adType) {
        // True only for codes 2, 4, 6, 8 and 12; for example, 5 gives false.
        boolean result = adType == 2 || adType == 4 || adType == 6 || adType == 8 || adType == 12;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only codes 2 and 5 count as video, so 2 is both video and cacheable, while 5 is video
        // but not cacheable.
        boolean result = adType == 2 || adType == 5;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    /**
     * 检查、动态申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Four permissions are checked one by one, and only the denied ones are collected, so the
        // system prompt asks just for what is missing.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // With nothing lacking, no request is made. 1025 is the request code the activity receives
        // back in its permission result callback.
        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限
            String[] requestArray = new String[lackedPermission.size()];
            lackedPermission.toArray(requestArray);
            activity.requestPermissions(requestArray, 1025);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private String configData(boolean permission) {
        // Builds a one-element array holding a single object with two entries. The second entry's
        // value depends on permission. If either put throws, the object is never added and the
        // result is the empty array string "[]".
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // 配置是否同意个性化（传给TT）
            object.put(
                    StringDecoder.decode(""),
                    StringDecoder.decode(permission ? "" : ""));
            array.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String config = array.toString();
        for (int i = 0; i < 10; i++) {}
        return config;
    }

    private static final class CustomController extends TTCustomController {
        /**
         * Used only by getDevImei.
         */
        private Context appContext;

        private CustomController(Context context) {
            // 为避免内存泄漏该使用ApplicationContext
            appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            // 不允许SDK读取手机状态
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        @Override
        public boolean alist() {
            // 不允许SDK获取应用列表
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        @Override
        public String getDevOaid() {
            // The OAID comes from the ad core's shared MDID info rather than from the SDK's own
            // collection.
            String devOaid = AdCoreManager.getMdidInfo().getOaid();
            for (int i = 0; i < 10; i++) {}
            return devOaid;
        }

        @Override
        public String getDevImei(){
            // The IMEI is read through Machine using the stored application context.
            String imei = Machine.getIMEI(this.appContext);
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return imei;
        }
    }
}
