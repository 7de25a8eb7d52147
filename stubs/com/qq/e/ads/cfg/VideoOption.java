/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: how an ad's video plays (the plain ads have no video). */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) { return this; }
        public Builder setAutoPlayMuted(boolean muted) { return this; }
        public Builder setDetailPageMuted(boolean muted) { return this; }
        public VideoOption build() { return new VideoOption(); }
    }
}
