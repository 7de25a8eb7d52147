/*
 * Callback reporting that an operation finished and its boolean result.
 */
package com.xm.ark.deviceActivate.operation;

public interface OperationCallback {
    void onFinished();

    void onResult(boolean result);
}
