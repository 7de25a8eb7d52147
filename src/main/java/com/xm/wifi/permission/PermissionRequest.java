/*
 * A plain holder whose fields are fixed at construction. The permissions array is stored as
 * passed, so later changes by the caller show through.
 */
package com.xm.wifi.permission;

/**
 * A permission request of the guide: the permissions, who hears the result, how long a recent denial counts
 * (0: no limit) and the tip shown when the user has to go to the settings.
 */
public class PermissionRequest {
    public final String[] permissions;
    /**
     * Named permissionTips, but it holds the callback passed as callback.
     */
    public final PermissionGuideCallback permissionTips;
    public final long timeout;
    public final String message;

    public PermissionRequest(String[] permissions, PermissionGuideCallback callback, long timeout, String message) {
        this.permissions = permissions;
        this.permissionTips = callback;
        this.timeout = timeout;
        this.message = message;
    }
}
