/*
 * Network controller with two jobs. request posts an empty JSON body to a commerce endpoint and
 * passes the reply or error to the given listeners, and updateConfig stores two flags in a named
 * preference file. getInstance keeps one shared instance on the application context, while create
 * makes a separate one on every call.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.json.JSONObject;

/**
 * 设备激活后的运营处理：注销请求；保存服务器下发的注销提示 / 广告开关（ActivationManager 启动时读取）
 */
public class AdRequester extends BaseNetController {

    private static volatile AdRequester instance;

    private AdRequester(Context context) {
        super(context);
    }

    public static AdRequester create(Context context) {
        return new AdRequester(context);
    }

    public static AdRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (AdRequester.class) {
                if (instance == null) {
                    // The application context is kept rather than the caller's, so the long-lived
                    // singleton never holds an activity.
                    instance = new AdRequester(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /** 注销 */
    public void request(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getHostCommerceNew(StringDecoder.decode("")))
                .Json(new JSONObject())
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /** 保存注销提示与广告开关（delayMillis 不保存） */
    public void updateConfig(boolean autoLaunch, boolean adEnabled, long delayMillis) {
        // A new SharePrefenceUtils wrapper over the same named file is made on every call.
        SharePrefenceUtils sp = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        sp.putBoolean(StringDecoder.decode(""), autoLaunch);
        sp.putBoolean(StringDecoder.decode(""), adEnabled);
    }
}
