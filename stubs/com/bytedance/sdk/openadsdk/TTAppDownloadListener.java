/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: the listener of an app download that an ad starts (the plain ads start none). */
package com.bytedance.sdk.openadsdk;

/**
 * Empty here, while Pangle's interface declares download-state callbacks such as onIdle and
 * onInstalled.
 */
public interface TTAppDownloadListener {
}
