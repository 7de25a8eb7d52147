/*
 * Lets only the first onResult through, whatever thread it comes from, and posts that result to
 * the UI thread. Later results are dropped.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.BooleanCallback;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只回调一次的结果回调，在主线程交付
 */
public class CallbackWrapper<T> implements BooleanCallback<T> {

    private final BooleanCallback<T> callback;
    private final AtomicBoolean delivered = new AtomicBoolean(false);

    public CallbackWrapper(BooleanCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(T result) {
        // compareAndSet runs before the null check, so a null callback still uses up the one
        // delivery and later calls do nothing.
        if (delivered.compareAndSet(false, true) && callback != null) {
            ThreadUtils.runInUIThread(() -> callback.onResult(result));
        }
    }
}
