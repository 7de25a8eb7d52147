/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: the SDK's start settings. */
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        /**
         * Ignored here, as is every setting but the app id, while Kuaishou applies them.
         */
        public Builder appName(String appName) { return this; }
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder appKey(String appKey) { return this; }
        public Builder appWebKey(String appWebKey) { return this; }
        // the plain ads read nothing of the device: the controller is never asked
        public Builder customController(KsCustomController controller) { return this; }
        public SdkConfig build() { return config; }
    }
}
