/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: what the app lets the SDK read of the device. */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    // the plain ads read nothing of the device: there is nothing to allow or refuse
    public static void setPermissionReadDeviceID(boolean allow) { }
    public static void setPermissionStorage(boolean allow) { }
    public static void setPermissionLocation(boolean allow) { }
    public static void setPermissionAppList(boolean allow) { }
}
