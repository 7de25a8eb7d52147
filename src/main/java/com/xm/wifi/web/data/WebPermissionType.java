/*
 * Location is the only permission type.
 */
package com.xm.wifi.web.data;

/**
 * 应用网页打开前要申请的权限
 */
public enum WebPermissionType {
    LOCATION
}
