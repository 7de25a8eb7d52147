/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: who is rewarded, passed on to the app's server (the plain ads call no server). */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    String userId;
    String customData;

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) { options.userId = userId; return this; }
        public Builder setCustomData(String data) { options.customData = data; return this; }
        public ServerSideVerificationOptions build() { return options; }
    }
}
