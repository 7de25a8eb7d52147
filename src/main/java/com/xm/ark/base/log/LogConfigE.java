/*
 * Enum of log groups, each with a readable description; getValue builds the tag mark from the
 * constant's name, not from the description.
 */
package com.xm.ark.base.log;

/**
 * Log groups that can be switched on one by one; the value is the tag part that marks the group.
 */
public enum LogConfigE {
    USER_TAG("user"),
    AD_LOAD("ad load"),
    AUTO_AD_LOAD("automatic ad load"),
    HIGH_ECPM("high eCPM"),
    AD_SOURCE("ad source"),
    NET_REQUEST("network requests"),
    AD_STATIST_LOG("ad statistics"),
    AD_STAT_UPLOAD_TAG("ad statistics upload"),
    RECORD_AD_SHOW_COUNT("ad show count"),
    INNER_SENSORS_DATA("sensors data"),
    WIND_CONTROL("risk control"),
    PUSH("push"),
    BEHAVIOR("behavior"),
    AD_LOADER_INTERCEPT("ad loader intercept"),
    AD_CACHE_NOTIFY("ad cache notice"),
    AD_CACHE_POOL("ad cache pool");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    /** The group's mark in a tag, bracketed so that no group's mark contains another's. */
    public String getValue() {
        // Example: AD_LOAD gives "[AD_LOAD]", which is not inside "[AUTO_AD_LOAD]", although
        // AD_LOAD alone is inside AUTO_AD_LOAD.
        return "[" + name() + "]";
    }

    /**
     * Readable label such as "ad load"; it is not part of the tag.
     */
    public String getDesc() {
        return desc;
    }
}
