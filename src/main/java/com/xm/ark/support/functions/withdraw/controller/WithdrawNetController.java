/*
 * Sends the withdrawal-related POST requests to the server, each with a JSON body keyed by the
 * user id. pointsWithdrawPage, pointsAllWithdrawPage and both withdrawApplyWithdrawId overloads
 * build their URL from the commerce host plus two decoded path parts. withDraw uses the inherited
 * getUrl instead. Every request goes through BaseNetController's requestBuilder, and results reach
 * the caller's Volley listeners. An exception thrown while building or sending a request is caught
 * and only printed, so neither listener hears about that failure.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {
    private static final String funName = StringDecoder.decode("");

    public WithdrawNetController(Context context) {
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
     * 提现页接口
     */
    public void pointsWithdrawPage(String userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            // With org.json, putting a null value removes the key, so a null userId produces a
            // body without the user field rather than failing.
            json.put(StringDecoder.decode(""), userId);
            // The builder chain sets URL, body, listeners and POST, then build().request()
            // dispatches the request. No success code is set here, unlike withDraw.
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {

            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 提现页接口(全部)
     */
    public void pointsAllWithdrawPage(String userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("code to eat roast chicken");
        }
    }

    public void withDraw(String userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Unlike the other methods, the URL comes from the base class's getUrl with a single
        // decoded method name, not from NetSeverUtils with the commerce host.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            // SuccessCode(1) is passed to the builder only in this method. WithdrawController
            // relies on this request and parses its success response into WithdrawBean.
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).SuccessCode(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {

            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 提现申请
     */
    public void withdrawApplyWithdrawId(String userId, String withdrawId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // The body carries the user id and the withdrawal id. A null withdrawId is dropped from
        // the body, the same way as userId.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), withdrawId);
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("i am a java");
        }
    }

    /**
     * Same request as the four-argument overload, plus an int type field written into the body as
     * a JSON number.
     */
    public void withdrawApplyWithdrawId(int type, String userId, String withdrawId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), withdrawId);
            json.put(StringDecoder.decode(""), type);
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int index = 0; index < 10; index++) {

        }
    }


}
