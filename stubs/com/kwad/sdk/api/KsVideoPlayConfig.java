/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: how an ad's video plays (the plain ads have no video). */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public void setVideoSoundEnable(boolean enable) { }

    public static class Builder {
        public Builder showLandscape(boolean landscape) { return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
