/*
 * Single-method callback delivering one typed result, for withdraw success or failure.
 */
package com.xm.ark.support.functions.withdraw;

/**
 * 提现结果的回调
 */
public interface ResultListener<T> {

    void onResult(T result);
}
