/*
 * Four classes ordered from strongest to weakest, so ordinal order follows strength.
 */
package com.xm.wifi;

/**
 * Strength class of a WiFi signal.
 */
public enum SignalStrength {
    STRONG,
    STRONGER,
    WEAKER,
    WEAK
}
