/*
 * Builds and sends the two POST requests behind the wheel dialog through the BaseNetController
 * request builder. Each method resolves its endpoint with getUrl, packs its arguments into a JSON
 * body and passes the caller's Volley listeners straight through, so replies reach
 * WinningDialogController unchanged.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

/**
 * Function: 转盘弹窗网络请求
 */
public class WinningDialogNetController extends BaseNetController {

    private static final String funName = StringDecoder.decode("");

    private static final String wheelCoinDoublePath = StringDecoder.decode("");

    protected WinningDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String name = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return name;
    }

    /**
     * Method(1) matches Volley's POST code. The body carries the base coin, the alias and the
     * multiple. If building the body or the request throws, the stack trace is printed and neither
     * listener runs, so the caller never gets a reply.
     */
    void requestWheelCoinDouble(long alias, int baseCoin, int multiple,
                                Response.Listener<JSONObject> successListener,
                                Response.ErrorListener failListener) {
        String url = getUrl(wheelCoinDoublePath);
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(""), baseCoin);
            body.put(StringDecoder.decode(""), alias);
            body.put(StringDecoder.decode(""), multiple);

            requestBuilder().Url(url).Json(body).Success(successListener).Fail(failListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The third-party order id is the only body field. Any exception is swallowed without logging,
     * and again neither listener is called.
     */
    void postThirdPartyData(String thirdOrderId, Response.Listener<JSONObject> successListener,
                                Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(""), thirdOrderId);
            requestBuilder().Url(url).Json(body).Success(successListener).Fail(failListener).Method(1).build().request();
        } catch (Exception ignored) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
