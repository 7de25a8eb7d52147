/*
 * NetRequestNotify calls one of these two methods on the main thread.
 */
package com.xm.ark.base.net;

/**
 * Answer of a request: the parsed result or an error message.
 */
public interface ICommonRequestListener<T> {
    void onSuccess(T result);

    void onFail(String errorMsg);
}
