/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: how an ad's video plays (the plain ads have no video). */
package com.qq.e.ads.cfg;

public class VideoOption {
    boolean autoPlayMuted = true;
    boolean detailPageMuted;
    int autoPlayPolicy;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) { option.autoPlayPolicy = policy; return this; }
        public Builder setAutoPlayMuted(boolean muted) { option.autoPlayMuted = muted; return this; }
        public Builder setDetailPageMuted(boolean muted) { option.detailPageMuted = muted; return this; }
        public VideoOption build() { return option; }
    }
}
