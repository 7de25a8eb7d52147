/*
 * Receives the outcome of a connection attempt. The code passed to onConnectionFailed is declared
 * non-null.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

/**
 * What {@link WifiConnectionReceiver} reports: connected, or the failure's code.
 */
public interface WifiConnectionCallback {
    void onConnected();

    void onConnectionFailed(@NonNull ConnectionErrorCode errorCode);
}
