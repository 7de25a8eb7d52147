/*
 * Requests the commerce configuration with a POST and passes the JSON reply or the error to the
 * caller's Volley listeners. The URL comes from the base class helper getHostCommerceNew applied
 * to a decoded path.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class CommerceConfigController extends BaseNetController {
    private final String configKey = StringDecoder.decode("");

    protected CommerceConfigController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String host = StringDecoder.decode("");
        for(int i=0; i<10; i++);
        return host;
    }

    protected void requestCommerceConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String host = StringDecoder.decode("");
        // The URL comes from the base class's commerce host helper, not from getNewUrl, and the
        // request sets no body, only the URL, method and callbacks.
        String url = getHostCommerceNew(host);
        this
                .requestBuilder()
                .Url(url)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
