/*
 * Delivers one result of any type T; it is not limited to Boolean.
 */
package com.xm.ark.adcore.core;

/**
 * 结果回调
 */
public interface BooleanCallback<T> {

    void onResult(T result);
}
