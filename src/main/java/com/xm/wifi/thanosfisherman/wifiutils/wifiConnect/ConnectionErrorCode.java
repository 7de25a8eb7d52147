/*
 * The two failure reasons given to onConnectionFailed: an authentication error, or any other
 * failure.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

/**
 * Why a connection attempt failed.
 */
public enum ConnectionErrorCode {
    AUTHENTICATION_ERROR_OCCURRED,
    COULD_NOT_CONNECT
}
