/*
 * Fetches a strategy through a shared helper and reports its progress as StrategyEvent posts on
 * the default EventBus, while saveStrategy forwards a URL and JSON payload to the same helper. One
 * instance is created lazily per process and then reused, so the helper built at first access
 * serves every later call.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StrategyEvent;

public class AdStrategyController {

    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile AdStrategyController instance;

    public static final String LOG_TAG = StringDecoder.decode("");

    private Context appContext;

    private XmSensorsController helper;

    private AdStrategyController(Context context) {
        // Only the application context is kept here, but the helper below receives the context
        // exactly as it was passed.
        appContext = context.getApplicationContext();
        helper = new XmSensorsController(context);
    }

    /**
     * Returns the controller instance to work with.
     *
     * @param context A context.
     * @return The controller instance to work with.
     */
    public static AdStrategyController getInstance(Context context) {
        // The first caller's context builds the instance, and contexts passed on later calls are
        // ignored.
        if (instance == null) {
            synchronized (AdStrategyController.class) {
                if (instance == null) {
                    instance = new AdStrategyController(context);
                }
            }
        }

        return instance;
    }

    public void saveStrategy(String url, final JSONObject data) {
        helper.reportEvent(url, data);
    }

    // Posts state 1 before the request, 2 on success and 3 on failure.
    public void fetchStrategy(String param) {
        StrategyEvent event = new StrategyEvent(1);

        EventBus.getDefault().post(event);

        try {
            JSONObject jsonObject = new JSONObject();
            // If building this object throws, the catch below only logs it, so listeners see state
            // 1 with no later 2 or 3.
            jsonObject.put(StringDecoder.decode(""), param);
            helper.postJson(jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject response) {
                    StrategyEvent event = new StrategyEvent(2);

                    EventBus.getDefault().post(event);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    StrategyEvent event = new StrategyEvent(3);

                    EventBus.getDefault().post(event);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
