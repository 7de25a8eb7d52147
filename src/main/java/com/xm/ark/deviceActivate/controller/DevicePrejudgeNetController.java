/*
 * Builds and sends two POST requests to an endpoint made by NetSeverUtils from the
 * getHostSdkYingzhong host, the getFunName module name and a path. requestPrejudge collects
 * device-state values from Machine, NetUtil, ChannelChecker and PackageLoader into a JSONObject
 * and sends it through SecurityNetRequest, which hands the reply to the caller's listeners.
 * uploadResult posts an integer code and a text value through the base class's requestBuilder.
 * Both methods build their URL with getUrl, so a change to getFunName moves both endpoints. If an
 * exception is thrown before request() runs, it is printed and neither listener is ever called.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.privacyAgreement.ChannelChecker;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PackageLoader;

public class DevicePrejudgeNetController extends BaseNetController {

    public DevicePrejudgeNetController(Context context) {
        super(context);
    }

    /**
     * @return 模块识号，用于生成请求URL的一部分
     */
    @Override
    protected String getFunName() {
        // The module name is decoded on every call instead of being stored, and getUrl puts it
        // into every URL this class builds.
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    /**
     * @return 拼接后的请求URL.
     */
    @Override
    protected String getUrl(String baseUrl) {
        // Joins host, module name and the caller's path through NetSeverUtils.getUrl; both request
        // methods pass a decoded path here.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), baseUrl);
        for (int i = 0; i < 10; i++) {}
        return url;
    }

    /**
     * The success and fail listeners go to the request unchanged, so the caller receives the
     * server's JSONObject or the Volley error directly.
     */
    public void requestPrejudge(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            String webAgent = Machine.getUserAgentWeb();
            String httpAgent = Machine.getUserAgentHttp();
            // Each user-agent value is URL-encoded and added only when TextUtils.isEmpty is false,
            // so a null or empty agent leaves its key out of the body.
            if (!TextUtils.isEmpty(webAgent)) {
                params.put(StringDecoder.decode(""), URLEncoder.encode(webAgent));
            }
            if (!TextUtils.isEmpty(httpAgent)) {
                params.put(StringDecoder.decode(""), URLEncoder.encode(httpAgent));
            }
            // The install time goes in as a long, unlike the boolean flags that follow.
            long installTime = Machine.getInstallTime(mContext);
            params.put(StringDecoder.decode(""), installTime);

            boolean openDevelopmentSettings = Machine.isOpenDevelopmentSettings(mContext);
            params.put(StringDecoder.decode(""), openDevelopmentSettings);

            boolean openUsbDebug = Machine.isOpenUsbDebug(mContext);
            params.put(StringDecoder.decode(""), openUsbDebug);

            boolean vpn = NetUtil.isVPN();
            params.put(StringDecoder.decode(""), vpn);

            // The SIM-ready flag is added only when isNumericChannelAllowed returns false;
            // otherwise the key is absent.
            if (!ChannelChecker.ChannelFilter.isNumericChannelAllowed()) {
                boolean simCardReady = Machine.isSimCardReady();
                params.put(StringDecoder.decode(""), simCardReady);
            }

            // The target package is sent only when isAllowedChannel is false and PackageLoader
            // gives a non-empty name, and then as a one-element JSON array rather than a plain
            // string.
            if (!ChannelChecker.ChannelFilter.isAllowedChannel()) {
                String targetApk = PackageLoader.getInstance().getTargetPackage();
                if (!TextUtils.isEmpty(targetApk)) {
                    JSONArray array = new JSONArray();
                    array.put(targetApk);
                    params.put(StringDecoder.decode(""), array);
                }
            }
            boolean openHwShare = Machine.isOpenHwShare(mContext);
            params.put(StringDecoder.decode(""), openHwShare);

            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + params.toString();
            // Uses SecurityNetRequest's own builder rather than the base requestBuilder that
            // uploadResult uses, and casts the built object so request() can send it.
            SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url).Json(params).Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build();
            securityNetRequest.request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The listeners here only build a local message string, so the caller gets no sign of success
     * or failure.
     */
    public void uploadResult(int what, String extra) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            // If extra is null, Android's JSONObject.put removes that key, so the body then
            // carries only the code.
            params.put(StringDecoder.decode(""), what);
            params.put(StringDecoder.decode(""), extra);
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(response -> {
                        StringDecoder.decode("");
                        String msg = StringDecoder.decode("") + what
                                + StringDecoder.decode("") + extra + StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    })
                    .Fail(error -> {
                        StringDecoder.decode("");
                        String msg = StringDecoder.decode("") + error.getMessage();
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    })
                    .Method(Request.Method.POST).build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }
}
