/*
 * Keeps the current scene id, position id and page name in memory, each empty until set, and
 * attaches them to analytics events. report sends page, action, scene and position as key-value
 * pairs, while request sends only the page and the given position. saveValue writes straight to
 * SpUtils and touches none of this state.
 */
package unnamed

import com.telravik.tool.utils.SpUtils

/**
 * The ad scene and position the current page works with, stored page values, and the page's events
 * (reported with them through the analytics tracker).
 */
object AdConfigStore {
    private var sceneId = ""
    private var positionId = ""
    private var page = ""

    @JvmStatic
    fun setSceneId(id: String) {
        sceneId = id
    }

    @JvmStatic
    fun setPositionId(id: String) {
        positionId = id
    }

    @JvmStatic
    fun save(pageName: String) {
        page = pageName
    }

    @JvmStatic
    fun saveValue(key: String, value: String) {
        SpUtils.putString(key, value)
    }

    @JvmStatic
    fun report(event: String, action: String) {
        AnalyticsTracker.trackEvent(event, "page", page, "action", action, "scene", sceneId, "position", positionId)
    }

    @JvmStatic
    fun request(event: String, position: String) {
        AnalyticsTracker.trackEvent(event, "page", page, "position", position)
    }
}
