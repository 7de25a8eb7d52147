/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: the description of one ad request. */
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    long posId;

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) { scene.posId = posId; }

        /**
         * Dropped here, while Kuaishou passes this data to its server reward callback.
         */
        public Builder rewardCallbackExtraData(Map<String, String> data) { return this; }
        /** The plain ad is the same whether or not a bid won it. */
        public Builder setBidResponse(String bidResponse) { return this; }
        public KsScene build() { return scene; }
    }
}
