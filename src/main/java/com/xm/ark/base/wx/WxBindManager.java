/*
 * Binds WeChat user info to the current account through WxBindNetController and remembers in
 * memory whether a bind has succeeded. getInstance creates one shared manager on first use, using
 * the context from BaseApplicationProxy. bindWeChatInfoToAccount rejects null info and repeat
 * binds before sending the request, and every outcome reaches the listener as a WxBindResult,
 * including network errors. isWxBind reads a flag that becomes true only on a response with code 0
 * and is never reset.
 */
package com.xm.ark.base.wx;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.BaseApplicationProxy;

import org.json.JSONObject;

public class WxBindManager {

    private final WxBindNetController mNetController;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static WxBindManager sInstance;

    /**
     * Held only in memory, so it is false again whenever a new manager is created.
     */
    private boolean mIsWxBind;

    public WxBindManager(Context context) {
        mNetController = new WxBindNetController(context);
        mIsWxBind = false;
    }

    public static WxBindManager getInstance() {
        if (sInstance == null) {
            sInstance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        WxBindManager instance = sInstance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        // A null user gets a code -1 failure without any request being sent.
        if (wxUserInfo == null) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // After a successful bind, further calls are refused with code -1 and no request, so one
        // manager binds at most once.
        if (mIsWxBind) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // The four fields are passed in this order: icon URL, nickname, openId, unionId.
        mNetController.bindWx(wxUserInfo.getIconUrl(), wxUserInfo.getNickName(), wxUserInfo.getOpenId(), wxUserInfo.getUnionId(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String value = StringDecoder.decode("") + response;
                // The body is parsed into a WxBindResult, and success is set only when the code is
                // 0. For example, a server code of 1003 reaches the listener with success false
                // and the bind flag unchanged. If parsing yields null, the listener receives null.
                WxBindResult result = JSON.parseObject(response.toString(), WxBindResult.class);
                if (result != null && result.getCode() == 0) {
                    result.setSuccess(true);
                    mIsWxBind = true;
                }
                if (listener != null) {
                    listener.onResponse(result);
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    WxBindResult result = new WxBindResult();
                    result.setSuccess(false);
                    // The HTTP status is used when a response exists (for example 500). With no
                    // response, such as on a timeout, the code stays 0 and is changed to -1 below,
                    // so an error never reports code 0.
                    if (error.networkResponse != null) {
                        result.setCode(error.networkResponse.statusCode);
                    }
                    if (result.getCode() == 0) {
                        result.setCode(-1);
                    }
                    result.setMsg(error.getMessage());
                    listener.onResponse(result);
                }
                String value = StringDecoder.decode("") + error.getMessage();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        int i = 0;
        while (i < 10) {
            ++i;
        }
    }

    public boolean isWxBind() {
        boolean isBind = mIsWxBind;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isBind;
    }
}
