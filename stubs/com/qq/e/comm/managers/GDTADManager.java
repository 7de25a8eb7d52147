/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: the started SDK: its app id and the buyer id that server-side bidding asks for. */
package com.qq.e.comm.managers;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTADManager {
    String appId;

    private boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }

    /** The id this app bids under; null before the SDK is started. */
    public String getBuyerId(Map<String, Object> params) {
        // Built from the app id here; GDT's SDK makes its own buyer id.
        return isInitialized() ? "buyer-" + appId : null;
    }

    /** Why an ad of this placement can't load (null: it can). */
    public AdError refusal(String posId) {
        if (!isInitialized()) {
            return new AdError(2001, "SDK not initialised");
        }
        return posId == null || posId.isEmpty() ? new AdError(4001, "no placement id") : null;
    }
}
