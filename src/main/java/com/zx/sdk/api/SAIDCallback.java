/*
 * Reports a failed SAID request with its numeric code and message.
 */
package com.zx.sdk.api;

/**
 * The answer to a SAID request; a failure comes with a code and a message.
 */
public interface SAIDCallback {
    void onFailed(int code, String message);
}
