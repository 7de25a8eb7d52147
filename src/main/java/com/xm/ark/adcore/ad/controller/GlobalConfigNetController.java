/*
 * Posts an empty JSON body through SecurityNetRequest and hands the reply, parsed with fastjson
 * into a GlobalConfigBean, to the success listener; failures go to the error listener unchanged.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;

import org.json.JSONObject;

/**
 * 请求广告全局配置
 */
public class GlobalConfigNetController extends BaseNetController {

    public GlobalConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void requestGlobalConfig(Response.Listener<GlobalConfigBean> success, Response.ErrorListener error) {
        // The Volley retry policy allows a 30 s first timeout and at most 3 retries. With
        // multiplier 1.0, each retry's timeout grows by its own length, giving 30, 60, 120 and 240
        // s.
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdCoreManager.getAppContext())
                .Url(getNewUrl(StringDecoder.decode("")))
                .Json(new JSONObject())
                .Success(response -> success.onResponse(JSON.parseObject(response.toString(), GlobalConfigBean.class)))
                .Fail(error)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                .build();
        request.request();
    }
}
