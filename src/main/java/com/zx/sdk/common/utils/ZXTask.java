/*
 * Runs a wrapped Runnable and catches any Throwable it throws. When an error callback exists, the
 * failure is formatted with code 10008 and the throwable's message, sent to a listener reached
 * through that callback, and reported with the throwable. Without a callback the failure is
 * dropped silently.
 */
package com.zx.sdk.common.utils;

import com.calvevan.app.StringDecoder;
import com.zx.cache.CallbackHolder;
import com.zx.cache.ErrorFormatter;
import com.zx.cache.ErrorReporter;
import com.zx.module.base.Listener;

/**
 * 对一个runnable的包装.增加了错误信息回传.
 */
public class ZXTask implements Runnable {
    private Runnable r;
    private ErrorCallback errorCallback;


    public ZXTask(Runnable r, ErrorCallback errorCallback) {
        this.r = r;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            // A null runnable makes run do nothing.
            if (r != null) {
                r.run();
            }
        } catch (Throwable throwable) {
            if (errorCallback != null) {
                // errorCallback must really be a CallbackHolder whose host holds a listener;
                // otherwise a ClassCastException or NullPointerException escapes from the catch
                // block.
                Listener listener = ((CallbackHolder)errorCallback).host.listener;
                String msg = ErrorFormatter.format(10008,throwable.getMessage());
                listener.onMessage(StringDecoder.decode(""),msg);
                ErrorReporter.report(throwable,new StringBuilder().append(StringDecoder.decode("")));
            }
        }
    }

    public interface ErrorCallback {
    }
}
