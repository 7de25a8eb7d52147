/*
 * Keeps the SdkManager that a ZXTask error callback reports to; the host is fixed at construction.
 */
package com.zx.cache;

import com.zx.sdk.common.utils.ZXTask;

/**
 * The error callback of a {@link ZXTask}: tells the listener of the module it belongs to.
 */
public class CallbackHolder implements ZXTask.ErrorCallback {
    public final SdkManager host;

    public CallbackHolder(SdkManager host) {
        this.host = host;
    }
}
