/*
 * Sends POST requests to the commerce host for the Alipay authorization flow: fetching a login
 * signature, binding an account with an auth code and user id, and reporting a result. Each method
 * builds its URL with NetSeverUtils.getUrl from getHostCommerceNew, a decoded segment and one of
 * the path constants. It then passes that URL, a JSON body and the listeners to the builder
 * inherited from BaseNetController. Callers get results only through the Volley listeners they
 * supply; uploadAlipayResult supplies its own listeners, which do nothing.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

/**
 * 获取支付宝授权相关请求类
 */
public class AliLoginNetController extends BaseNetController {
    private static final String keyPlaceholder = StringDecoder.decode("");
    /**
     * Path constants are decoded once, when the class loads, and shared by every request the class
     * makes.
     */
    private static final String aiLoginPath =  StringDecoder.decode("");
    private static final String bindAliPath =  StringDecoder.decode("");
    private static final String uploadAlipayResultPath =  StringDecoder.decode("");

    public AliLoginNetController(Context context) {
        super(context);
    }

    /**
     * 绑定支付宝
     *
     * @param listener      返回监听
     * @param errorListener 错误监听
     */
    public void bindAli(String authCode, String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject obj = new JSONObject();
        try {
            // The org.json put method drops the mapping when the value is null, so a null authCode
            // or userId is left out of the body rather than sent as null.
            obj.put(StringDecoder.decode(""), authCode);
            obj.put(StringDecoder.decode(""), userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bind request goes to the commerce host under bindAliPath; success and failure go
        // straight to the caller's listeners.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), bindAliPath);
        requestBuilder()
                .Url(url)
                .Json(obj)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 获取支付宝授权签名
     */
    public void getAiLoginSign(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // No parameters are needed to get the signature, so null is passed as the JSON body.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), aiLoginPath);
        requestBuilder()
                .Url(url)
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    @Override
    protected String getFunName() {
        // Supplies the decoded function name that BaseNetController requires from each subclass.
        return StringDecoder.decode("");
    }

    /**
     * 上传支付宝结果
     * 不做回调
     */
    public void uploadAlipayResult(String result, String userId) {
        // The upload uses the same host and segment as the other requests, with
        // uploadAlipayResultPath as its path.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), uploadAlipayResultPath);
        JSONObject param = new JSONObject();
        try {
            // Result and userId go under two decoded keys. A null value is dropped from the body,
            // as in bindAli.
            param.put(StringDecoder.decode(""), result);
            param.put(StringDecoder.decode(""), userId);
        } catch (Exception e) {

        }
        requestBuilder().Url(url)
                .Json(param)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
