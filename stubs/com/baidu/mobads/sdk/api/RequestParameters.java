/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: the description of one ad request. */
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    // the plain ads are the same for every request: sizes and extras change nothing
    public static class Builder {
        public Builder addCustExt(String key, String value) { return this; }
        public Builder addExtra(String key, String value) { return this; }
        public Builder setWidth(int width) { return this; }
        public Builder setHeight(int height) { return this; }
        public RequestParameters build() { return new RequestParameters(); }
    }
}
