/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: the SDK's entry: start, personalised ads, the ad loader (none before the start). */
package com.kwad.sdk.api;

import android.content.Context;

import standin.PlainAd;

public class KsAdSDK {
    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return false;
        }
        PlainAd.watch(context);
        loadManager = new KsLoadManager();
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** The plain ads are never personalised. */
    public static void setPersonalRecommend(boolean enable) {
    }
}
