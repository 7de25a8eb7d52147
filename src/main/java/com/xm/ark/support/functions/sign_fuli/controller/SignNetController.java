/*
 * Sends the GET request for sign-in info. The base controller supplies URL building, the request
 * builder and the function name hook. Success and failure callbacks come from SignController and
 * go straight into the request.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;

import org.json.JSONObject;

/**
 * 签到福利的网络请求
 */
public class SignNetController extends BaseNetController {

    protected SignNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    /**
     * Package-private, so it is reached only from this package. The request is a GET with an empty
     * JSON object.
     */
    void requestSignInfo(final Response.Listener<JSONObject> success,
                         final Response.ErrorListener failed) {
        final String url = getUrl(StringDecoder.decode(""));
        final JSONObject json = new JSONObject();
        NetRequest.NetRequestBuilder builder = requestBuilder()
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(failed);
        builder.Method(Request.Method.GET)
                .build()
                .request();
        for (int i = 0; i < 10; i++) {}
    }
}
