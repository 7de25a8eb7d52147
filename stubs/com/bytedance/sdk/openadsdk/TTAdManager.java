/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: the ad manager that makes ad loaders and bidding tokens. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The token a bid request carries: which slot, which ad type, whether it is a rendered (express) ad. */
    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        if (!TTAdSdk.isInitSuccess() || adSlot == null || adSlot.codeId == null) {
            return null;
        }
        // Readable here, whereas the SDK's token is opaque.
        return adSlot.codeId + ":" + adType + ":" + (express ? 1 : 0);
    }
}
