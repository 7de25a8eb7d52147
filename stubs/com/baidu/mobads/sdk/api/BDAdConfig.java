/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: the SDK's start settings and start. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.PlainAd;

public class BDAdConfig {
    private static String startedAppsid;

    private final Context context;
    private final String appsid;

    private BDAdConfig(Context context, String appsid) {
        this.context = context;
        this.appsid = appsid;
    }

    public void init() {
        PlainAd.watch(context);
        startedAppsid = appsid;
    }

    /** Why an ad of this placement can't load (null: it can). */
    static String refusal(String placeId) {
        if (startedAppsid == null || startedAppsid.isEmpty()) {
            return "SDK not started";
        }
        return placeId == null || placeId.isEmpty() ? "no placement id" : null;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppName(String appName) { return this; }
        public Builder setAppsid(String appsid) { this.appsid = appsid; return this; }
        public BDAdConfig build(Context context) { return new BDAdConfig(context, appsid); }
    }
}
