/*
 * Sends analytics data through two paths. reportEvent passes an event name and its data to the
 * SensorsReporter singleton. postJson wraps a JSON object under a decoded key and POSTs it to a
 * URL from getHostXmsensors, passing the reply or the error to the caller's Volley listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsReporter;

public class XmSensorsController extends BaseNetController {
    private final String configKey = StringDecoder.decode("");

    protected XmSensorsController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String host = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return host;
    }

    public void reportEvent(String eventName, JSONObject eventData) {
        // This path does not use the request builder: SensorsReporter is obtained with this
        // controller's mContext and handles sending itself.
        SensorsReporter.getInstance(this.mContext).report(eventName, eventData);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    protected void postJson(JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String path = StringDecoder.decode("");
        String url = getHostXmsensors(path);
        try {
            JSONObject parameter = new JSONObject();
            // The caller's JSON is nested as the value of a single field in a new object rather
            // than sent as the top-level body.
            parameter.put(StringDecoder.decode(""), json);
            this
                    .requestBuilder()
                    .Url(url)
                    .Json(parameter)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (JSONException e) {
            // If building the wrapper throws, no request is sent and neither listener is ever
            // called.
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
