/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: what the app lets the SDK read of the device. */
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadInstalledPackages() { return true; }
    public boolean canUsePhoneState() { return true; }
    public String getAndroidId() { return null; }
    public String getImei() { return null; }
    public boolean canUseOaid() { return true; }
    public String getOaid() { return null; }
}
