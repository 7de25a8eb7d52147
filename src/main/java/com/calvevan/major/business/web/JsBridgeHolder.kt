/*
 * Holds at most one callback: setting replaces the previous one, and clearing drops it.
 */
package com.calvevan.major.business.web

/**
 * 网页发起的、要在别的页面结束时回调网页的那一次JS调用（例如激励视频播完）
 */
object JsBridgeHolder {

    private var pendingCallback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        pendingCallback = callback
    }

    fun clearCallback() {
        pendingCallback = null
    }
}
