/*
 * Both helpers do nothing for a null listener. Otherwise the result or message is captured, and
 * the listener call is posted through ThreadUtils.runInUIThread.
 */
package com.xm.ark.base.net;

import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * Hands a request's answer to its listener on the main thread.
 */
public class NetRequestNotify {

    public static <T> void success(final ICommonRequestListener<T> listener, final T result) {
        if (listener != null) {
            ThreadUtils.runInUIThread(() -> listener.onSuccess(result));
        }
    }

    public static <T> void error(final ICommonRequestListener<T> listener, final String errorMsg) {
        if (listener != null) {
            ThreadUtils.runInUIThread(() -> listener.onFail(errorMsg));
        }
    }
}
