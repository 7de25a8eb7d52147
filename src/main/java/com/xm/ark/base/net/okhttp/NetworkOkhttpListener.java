/*
 * OkHttp EventListener that records when a call starts and, when it ends or fails, logs its URL
 * and elapsed time under the NET_REQUEST tag.
 */
package com.xm.ark.base.net.okhttp;

import android.os.SystemClock;

import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.utils.log.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Logs how long each OkHttp call of the SDK takes, and how it ends.
 */
public class NetworkOkhttpListener extends EventListener {
    private static final String TAG = LogConfigE.NET_REQUEST.getValue();
    /**
     * Makes a new listener per call, so each call keeps its own mStartTime; get() returns this
     * factory for OkHttpClient.Builder.eventListenerFactory.
     */
    private static final Factory FACTORY = call -> new NetworkOkhttpListener();

    private long mStartTime;

    public static Factory get() {
        return FACTORY;
    }

    @Override
    public void callStart(Call call) {
        mStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void callEnd(Call call) {
        // elapsedRealtime is not moved by clock changes: a start at 1000 and an end at 1350 log
        // "... done in 350 ms".
        LogUtils.logd(TAG, call.request().url() + " done in " + (SystemClock.elapsedRealtime() - mStartTime) + " ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        LogUtils.logd(TAG, call.request().url() + " failed after " + (SystemClock.elapsedRealtime() - mStartTime)
                + " ms: " + ioe.getMessage());
    }
}
