/*
 * Forwards authorization answers to an optional PermissionCallback, so PermissionDialogTask can
 * call it without checking for null. With a null callback both answers become no-ops.
 */
package com.zx.cache;

import com.zx.sdk.api.PermissionCallback;

/**
 * Hands the answer to the caller's callback, when there is one.
 */
public class PermissionCallbackWrapper implements PermissionCallback {
    private final PermissionCallback callback;

    public PermissionCallbackWrapper(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthorized() {
        if (callback != null) {
            callback.onAuthorized();
        }
    }

    @Override
    public void onUnauthorized() {
        if (callback != null) {
            callback.onUnauthorized();
        }
    }
}
