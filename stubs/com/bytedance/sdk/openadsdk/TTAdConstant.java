/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: its constants. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** The scene a full-screen video is shown in. */
    enum RitScenes {
        /**
         * The SDK has more scenes.
         */
        GAME_GIFT_BONUS
    }
}
