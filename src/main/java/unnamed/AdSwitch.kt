/*
 * Reports ads as enabled exactly when AdCoreManager says the SDK is initialized, asking afresh on
 * every call.
 */
package unnamed

import com.xm.ark.adcore.core.AdCoreManager

/**
 * Whether ads are on: only a started ad SDK has ads (and caches of them).
 */
object AdSwitch {
    /**
     * JvmStatic lets Java callers write AdSwitch.isEnabled() without going through INSTANCE.
     */
    @JvmStatic
    fun isEnabled(): Boolean = AdCoreManager.isSdkInitialized()
}
