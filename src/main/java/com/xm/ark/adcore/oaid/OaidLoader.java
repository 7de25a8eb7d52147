/*
 * Fetches the device OAID through the cn.shuzilm Main library and reports exactly one outcome to
 * an OaidCallback. requestOaid arms a 3-second timeout on the main looper, initialises and
 * configures Main, then asks it for the ID on a global worker thread after 200 ms. The library's
 * listener cancels the pending timeout and reports either the ID or error -1. If the timeout fires
 * first, onTimeout reports error 500 and clears callback. After that, a late listener result finds
 * callback null and is dropped.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;

public class OaidLoader {
    /**
     * Set to null by onTimeout so that a result arriving after the timeout is not delivered as a
     * second outcome.
     */
    private OaidCallback callback;

    private Handler handler;
    private Runnable timeoutTask;

    public OaidLoader(OaidCallback callback) {
        this.callback = callback;
    }

    private void onTimeout() {
        if (callback == null) {
            return;
        }
        // Code 500 marks the timeout, while the listener uses -1 for an empty or rejected ID.
        callback.OnError(500);
        StringDecoder.decode("");
        callback = null;
    }

    public void requestOaid(final Context context, String appId) {
        // Bound to the main looper, so onTimeout runs on the main thread whichever thread calls
        // requestOaid.
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = this::onTimeout;
        // report an error if no OAID has arrived after 3 seconds
        handler.postDelayed(timeoutTask, 3000);
        Main.init(context, appId);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        // The ID request runs on the shared worker thread 200 ms later, after Main.init and both
        // setConfig calls above have run on the calling thread.
        ThreadUtils.runInGlobalWorkThreadDelay(() -> Main.getOpenAnmsID(context, new Listener() {
            @Override
            public void handler(String oaid) {
                // handler is non-null only until the first listener call, so the timeout is
                // cancelled once and a repeated callback skips this block.
                if (handler != null) {
                    handler.removeCallbacks(timeoutTask);
                    handler = null;
                    timeoutTask = null;
                }
                // An empty ID, or one equal to any of three fixed values, counts as unusable and
                // is reported as error -1.
                if (TextUtils.isEmpty(oaid) || StringDecoder.decode("").equals(oaid)
                        || StringDecoder.decode("").equals(oaid) ||
                        StringDecoder.decode("").equals(oaid)) {
                    StringDecoder.decode("");
                    if (callback != null) {
                        callback.OnError(-1);
                    }
                } else {
                    StringDecoder.decode("");
                    if (callback != null) {
                        callback.OnOAIDAvalid(oaid);
                    }
                }
            }
        }), 200);
    }

    public interface OaidCallback {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int code);
    }
}
