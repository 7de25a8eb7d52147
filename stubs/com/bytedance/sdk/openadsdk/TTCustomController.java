/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: what the app lets the SDK read of the device. */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() { return true; }
    public boolean alist() { return true; }
    public String getDevOaid() { return null; }
    public String getDevImei() { return null; }
}
