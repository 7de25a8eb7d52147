/*
 * Network controller for statistics events whose sending path ends in SensorsReporter.track with
 * the event name and JSON payload. sendEventAsync moves that call onto a cached worker thread so
 * the caller does not block.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import org.json.JSONObject;

import unnamed.SensorsReporter;

public class EventNetController extends BaseNetController {
    protected EventNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void cacheEvent(String eventName,JSONObject jsonObject){
        SensorsReporter.getInstance(mContext).track(eventName,jsonObject);
    }

    public void sendEventAsync(final String eventName,final JSONObject jsonObject) {
        // The worker thread receives the same JSONObject reference the caller passed in.
        CommonCachedExecutors.runInThread(() -> sendEventNow(eventName, jsonObject));
    }

    private void sendEventNow(String eventName,JSONObject jsonObject) {
        cacheEvent(eventName,jsonObject);
    }
}
