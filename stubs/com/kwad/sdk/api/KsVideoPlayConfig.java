/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: how an ad's video plays (the plain ads have no video). */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    boolean landscape;
    boolean soundEnable = true;

    public void setVideoSoundEnable(boolean enable) { soundEnable = enable; }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) { config.landscape = landscape; return this; }
        public KsVideoPlayConfig build() { return config; }
    }
}
