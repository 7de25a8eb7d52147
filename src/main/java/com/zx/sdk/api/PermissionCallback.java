/*
 * Receives exactly one of two outcomes of the authorization request.
 */
package com.zx.sdk.api;

/**
 * The user's answer to the module's authorization request.
 */
public interface PermissionCallback {
    void onAuthorized();

    void onUnauthorized();
}
