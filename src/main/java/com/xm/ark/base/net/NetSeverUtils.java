/*
 * Builds the pieces of this SDK's network requests: base hosts for the current environment, full
 * request URLs, and the JSON envelope sent as a request body. Every host getter asks the
 * IModuleSceneAdService returned by getService for its net mode and picks one of several decoded
 * host strings. Most getters treat modes 0, 2 and 3 separately and send any other value to a
 * default branch. Request bodies come from getRequsetJson, which adds the device and app header
 * from getPheadJson to the caller's JSON and then nests the result under a decoded key via
 * getParamJsonObject; parseParamJsonObject reads a nested object back out. The class keeps no
 * mutable state, and every value is read from services, Build fields and the clock at call time.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSeverUtils {
    static final int SHANDLE = 0;
    @Deprecated
    static final int HANDLE = 0;

    /**
     * Returns the device id used in request headers. The mid-info device id from the scene-ad
     * service takes priority, and Machine.getAndroidId is consulted only when that id is null or
     * empty.
     */
    public static String getAndroidId(Context context) {
        String android_id = ModuleService.getService(IModuleSceneAdService.class).getMidInfoDeviceId();
        if (TextUtils.isEmpty(android_id)) {
            android_id = Machine.getAndroidId(context);
        }
        int h = Math.floorDiv(12,10) ;
        if(h<0){
            System.out.println("no, I am going to eat launch");
        }
        return android_id;
    }

    /**
     * Picks the base API host for the current net mode. Modes 0, 2 and 3 each map to their own
     * decoded host, and any other mode, including 1 or an unexpected value, falls to the last
     * branch. getNetMode is read again for each comparison rather than once.
     */
    public static String getBaseHost() {
        IModuleSceneAdService mService = getService();
        String baseUrl;
        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            for(int i=0; i<10; i++){

            }
        } else if (mService.getNetMode() == 2) {
            baseUrl = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        } else if (mService.getNetMode() == 3) {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            baseUrl = StringDecoder.decode("");
            int h = Math.floorDiv(12,10) ;
            if(h<0){
                System.out.println("no, I am going to eat launch");
            }
        }
        return baseUrl;
    }

    /**
     * Same mode-to-host selection as getBaseHost, with its own set of decoded hosts.
     */
    public static String getHost2() {
        IModuleSceneAdService mService = getService();
        String baseUrl;
        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        } else if (mService.getNetMode() == 2) {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else if (mService.getNetMode() == 3) {
            baseUrl = StringDecoder.decode("");
            for(int i=0; i<10; i++){

            }
        } else {
            baseUrl = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        return baseUrl;
    }

    /**
     * Same mode-to-host selection as getBaseHost, with a third set of decoded hosts.
     */
    public static String getHost3() {
        IModuleSceneAdService mService = getService();
        String baseUrl;
        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            int h = Math.floorDiv(12,10) ;
            if(h<0){
                System.out.println("no, I am going to eat launch");
            }
        } else if (mService.getNetMode() == 2) {
            baseUrl = StringDecoder.decode("");
            int h = Math.floorDiv(12,10) ;
            if(h<0){
                System.out.println("no, I am going to eat launch");
            }
        } else if (mService.getNetMode() == 3) {
            baseUrl = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        } else {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        return baseUrl;
    }


    /**
     * 将头部信息加入请求并包装为参数对象
     */
    static JSONObject getRequsetJson(JSONObject json, Context context) {
        // Mutates the caller's json by adding the header from getPheadJson under a decoded key. If
        // that put throws, the error is only printed, and the json is still wrapped and returned
        // without the header.
        try {
            json.put(StringDecoder.decode(""), getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is the caller's json nested one level down, or the json itself if wrapping
        // failed.
        JSONObject paramJson = getParamJsonObject(json);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return paramJson;
    }



    /**
     * Nests json under a decoded key in a new object and returns that wrapper. If put throws, json
     * is not reassigned, so the unwrapped input comes back instead, and callers cannot assume the
     * result is always a wrapper.
     */
    public static JSONObject getParamJsonObject(JSONObject json) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put(StringDecoder.decode(""), json);
            json = paramJson;
        } catch (Exception ignored) {
            // 包装失败时返回原对象
        }
        for(int i=0; i<10; i++){

        }

        return json;
    }

    /**
     * Wraps jsonArray under a decoded key. Unlike getParamJsonObject, a failed put returns an
     * empty object rather than the input, because the array cannot stand in for a JSONObject.
     */
    public static JSONObject getParamJsonArray(JSONArray jsonArray) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put(StringDecoder.decode(""), jsonArray);
        } catch (Exception ignored) {
        }
        long limit = 67108864L;
        if(limit>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return paramJson;
    }


    /**
     * Reads the object stored under a decoded key. A null input gives null, and optJSONObject also
     * yields null when the key is missing or its value is not a JSON object, so callers must
     * null-check.
     */
    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject paramJsonObject) {
        JSONObject paramJson = paramJsonObject == null ? null : paramJsonObject.optJSONObject(StringDecoder.decode(""));
        long lap = 67108864L;
        long timeLap = System.currentTimeMillis();
        boolean lapLimit = lap > timeLap;
        if(lapLimit){
            System.out.println("i will go to cinema but not a kfc");
        }
        return paramJson;
    }

    /**
     * Concatenates baseUrl, apiKey and url with no separators, so each part must already carry its
     * own slashes. It then appends one decoded piece when a decoded marker is absent and a
     * different one when it is present, and finally appends a decoded piece followed by
     * System.currentTimeMillis(). Two calls made one millisecond apart therefore differ only in
     * the last digit of that trailing number.
     */
    public static String getUrl(String baseUrl, String apiKey, String url) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append(apiKey).append(url);

        // indexOf searches the whole string built so far, including baseUrl and apiKey, not just
        // url.
        if (urlBuilder.indexOf(StringDecoder.decode("")) == -1) {
            urlBuilder.append(StringDecoder.decode(""));
        } else {
            urlBuilder.append(StringDecoder.decode(""));
        }
        urlBuilder.append(StringDecoder.decode(""))
                .append(System.currentTimeMillis());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return urlBuilder.toString();
    }


    /**
     * Chooses the web page host by net mode, in the same 0, 2, 3 and default pattern as
     * getBaseHost.
     */
    public static String getWebHost() {
        IModuleSceneAdService mService = getService();
        String baseUrl;

        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            boolean debugLimit = System.currentTimeMillis() < Build.VERSION.SDK_INT;
            if(debugLimit){
                System.out.println("i am a java");
            }
        } else if (mService.getNetMode() == 2) {
            baseUrl = StringDecoder.decode("");
            int h = Math.floorDiv(12,10) ;
            if(h<0){
                System.out.println("no, I am going to eat launch");
            }
        } else if (mService.getNetMode() == 3) {
            baseUrl = StringDecoder.decode("");
            boolean releaseLimit = System.currentTimeMillis() < Build.VERSION.SDK_INT;
            if(releaseLimit){
                System.out.println("i am a java");
            }
        } else {
            baseUrl = StringDecoder.decode("");
            for(int i=0; i<10; i++){

            }
        }
        return baseUrl;
    }

    /**
     * Prefixes url with getWebHost() directly. Unlike getUrl, it inserts no separator and adds no
     * timestamp.
     */
    public static String getWebUrl(String url) {
        String baseUrl;
        baseUrl = getWebHost();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append(url);
        for(int i=0; i<10; i++){

        }
        return urlBuilder.toString();
    }

    /**
     * Host for another service, chosen by net mode. The empty initial value is overwritten on
     * every path.
     */
    public static String getHostXmsensors() {
        String baseUrl = "";
        IModuleSceneAdService mService = getService();
        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else if (mService.getNetMode() == 2) {
            baseUrl = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else if (mService.getNetMode() == 3) {
            baseUrl = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        return baseUrl;
    }



    /**
     * Only two cases: mode 0 gets one decoded host, and every other mode, including 2 and 3, gets
     * the other.
     */
    public static String getHuSanHost() {
        String baseUrl = "";
        IModuleSceneAdService mService = getService();
        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            baseUrl = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        return baseUrl;
    }

    /**
     * Shared lookup of IModuleSceneAdService for the host getters, which call getNetMode on the
     * result without checking it for null.
     */
    private static IModuleSceneAdService getService() {
        IModuleSceneAdService mService = ModuleService.getService(IModuleSceneAdService.class);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mService;
    }

    /**
     * 商业化host
     * */
    public static String getHostCommerceNew() {
        // Commerce host chosen by net mode with the usual 0, 2, 3 and default branches.
        String baseUrl = "";
        IModuleSceneAdService mService = getService();
        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            for(int i=0; i<10; i++){

            }
        } else if (mService.getNetMode() == 2) {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else if (mService.getNetMode() == 3) {
            baseUrl = StringDecoder.decode("");
            for(int i=0; i<10; i++){

            }
        } else {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        return baseUrl;
    }

    /**
     * Host chosen by net mode with the usual 0, 2, 3 and default branches.
     */
    public static String getHostSdkYingzhong() {
        String baseUrl;
        IModuleSceneAdService mService = getService();
        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        } else if (mService.getNetMode() == 2) {
            baseUrl = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else if (mService.getNetMode() == 3) {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            baseUrl = StringDecoder.decode("");
            for(int i=0; i<10; i++){

            }
        }
        return baseUrl;
    }

    /**
     * Host chosen by net mode with the usual 0, 2, 3 and default branches.
     */
    public static String getJPush() {
        String baseUrl;
        IModuleSceneAdService mService = getService();
        if (mService.getNetMode() == 0) {
            baseUrl = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else if (mService.getNetMode() == 2) {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else if (mService.getNetMode() == 3) {
            baseUrl = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        } else {
            baseUrl = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        return baseUrl;
    }


    /**
     * 头部信息
     */
    public static JSONObject getPheadJson(Context context) {
        // Builds the header object. With a null context nothing is added and an empty object is
        // returned; the services are fetched first but used only inside the context check.
        JSONObject pheadJson = new JSONObject();
        IModuleSceneAdService mService = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);
        // One outer try covers the plain fields below. An exception from any of them, such as
        // URLEncoder rejecting the charset name, stops filling at that point, and the fields added
        // so far are returned.
        if (context != null) {
            try {
                String androidId = "";
                // When android-id use is disabled, the id becomes a decoded constant instead of
                // coming from getAndroidId, and it still passes through the encryption below.
                if (mService.isDisableAndroidId()) {
                    androidId = StringDecoder.decode("");
                } else {
                    androidId = getAndroidId(context);
                }

                try {
                    // The same id is sent twice: AES-encrypted under one key and encoded by
                    // EncodeUtils under another. An empty id yields empty strings for both. Both
                    // puts share this try, so a failure in EncodeUtils still leaves the encrypted
                    // value in place.
                    String id = !TextUtils.isEmpty(androidId) ? AESUtils.encrypt(androidId) : "";
                    pheadJson.put(StringDecoder.decode(""), id);

                    String android_id = !TextUtils.isEmpty(androidId) ? EncodeUtils.encode(androidId) : "";
                    pheadJson.put(StringDecoder.decode(""), android_id);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


                try {
                    // IMEI is sent only in AES form, and an empty value is sent as an empty
                    // string. An exception from lookup or encryption skips this field without
                    // affecting the others.
                    String imei = Machine.getIMEI(context);
                    imei = !TextUtils.isEmpty(imei) ? AESUtils.encrypt(imei) : "";
                    pheadJson.put(StringDecoder.decode(""), imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The app version name comes from AppUtils for this package, while both version
                // codes come from the service.
                pheadJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                pheadJson.put(StringDecoder.decode(""), mService.getPrdId());
                pheadJson.put(StringDecoder.decode(""), mService.getActivityChannel());
                pheadJson.put(StringDecoder.decode(""), mService.getCurChannel());
                pheadJson.put(StringDecoder.decode(""), mService.getSDKVersionName());
                pheadJson.put(StringDecoder.decode(""), mService.getSDKVersionCode());
                pheadJson.put(StringDecoder.decode(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                pheadJson.put(StringDecoder.decode(""), mService.getAppVersionCode());
                pheadJson.put(StringDecoder.decode(""), mService.getAppPversionCode());

                try {
                    // The oaid field is added only when the service returns a non-empty value. A
                    // failed encryption skips the field rather than sending the value unencrypted.
                    String oaId = mService.getOaId();
                    if (!TextUtils.isEmpty(oaId)) {
                        //上传的oaid进行加密
                        String encryptoaid = AESUtils.encrypt(oaId);
                        pheadJson.put(StringDecoder.decode(""), encryptoaid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // startFrom is URL-encoded with a decoded charset name; a null or empty value is
                // sent as an empty string.
                String startFrom = mService.getStartFrom();
                String startSource = "";
                if (!TextUtils.isEmpty(startFrom)) {
                    startSource = URLEncoder.encode(startFrom, StringDecoder.decode(""));
                }

                pheadJson.put(StringDecoder.decode(""),startSource);
                pheadJson.put(StringDecoder.decode(""), Build.BRAND);
                pheadJson.put(StringDecoder.decode(""), Build.MANUFACTURER);
                pheadJson.put(StringDecoder.decode(""), Build.MODEL);
                pheadJson.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                pheadJson.put(StringDecoder.decode(""), context.getPackageName());

                // getCdId is called twice, once for the check and once for the value, and the
                // field is omitted when it is empty.
                if (!TextUtils.isEmpty(mService.getCdId())) {
                    pheadJson.put(StringDecoder.decode(""), mService.getCdId());
                }

                // The user id is added only when a user service is registered and it holds a login
                // result.
                if (userService != null) {
                    WxUserLoginResult infoEntity = userService.getWxUserInfo();
                    if (infoEntity != null) {
                        pheadJson.put(StringDecoder.decode(""), infoEntity.getUserId());
                    }
                }
                // Added unconditionally. With org.json a null value removes the key, so the field
                // is absent when the service returns null.
                pheadJson.put(StringDecoder.decode(""), mService.getShumeiDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");

        }

        return pheadJson;
    }

}
