/*
 * onSuccess gets the new coin count; onFail gets the failure reason as text.
 */
package com.xm.ark.base.common.ad;

/**
 * Result of a request that doubles a reward.
 */
public interface IDoubleListener {
    void onSuccess(int newCoin);

    void onFail(String errorCause);
}
