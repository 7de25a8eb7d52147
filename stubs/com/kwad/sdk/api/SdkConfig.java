/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: the SDK's start settings. */
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    String appName;
    boolean debug;
    KsCustomController customController;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder appName(String appName) { config.appName = appName; return this; }
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder appKey(String appKey) { return this; }
        public Builder appWebKey(String appWebKey) { return this; }
        public Builder customController(KsCustomController controller) { config.customController = controller; return this; }
        public SdkConfig build() { return config; }
    }
}
