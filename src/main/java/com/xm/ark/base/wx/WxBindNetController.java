/*
 * Sends the WeChat bind request. bindWx packs the four user fields into a JSON body and posts it
 * to the bind API through BaseNetController's request builder, and the caller's listeners receive
 * the JSON response or the Volley error. The getUrl override points the URL at the commerce host,
 * and getFunName supplies the function name used there.
 */
package com.xm.ark.base.wx;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class WxBindNetController extends BaseNetController {

    private static final String API_BIND = StringDecoder.decode("");

    protected WxBindNetController(Context context) {
        super(context);
    }

    public void bindWx(String iconUrl, String nickName, String openId, String unionId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        JSONObject requestData = new JSONObject();
        // If a put fails, the error is only printed, and the request is still sent with whatever
        // keys were added.
        try {
            requestData.put(StringDecoder.decode(""), iconUrl);
            requestData.put(StringDecoder.decode(""), nickName);
            requestData.put(StringDecoder.decode(""), openId);
            requestData.put(StringDecoder.decode(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is a POST with a JSON body. The success and failure listeners are passed straight
        // through, so this class does no parsing of its own.
        requestBuilder().Url(getUrl(API_BIND))
                .Json(requestData)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected String getUrl(String funName, String path) {
        // The commerce host from NetSeverUtils is combined with the function name and path to form
        // the full URL.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), funName, path);
        for (int i = 0; i < 10; i++) {}
        return url;
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
        return funName;
    }
}
