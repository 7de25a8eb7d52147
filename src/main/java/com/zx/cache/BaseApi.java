/*
 * Exposes the app id, which stays null until a subclass or this package assigns it.
 */
package com.zx.cache;

/**
 * Base of the module's server APIs: the app id its requests carry.
 */
public class BaseApi {
    protected static String appId;

    public static String getAppId() {
        return appId;
    }
}
