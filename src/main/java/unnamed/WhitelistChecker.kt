package unnamed

import com.telravik.tool.utils.LogUtils2
import com.calvevan.app.StringDecoder
import kotlin.jvm.JvmStatic

object WhitelistChecker {
    
    private val WHITELIST: ArrayList<String> = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * Checks if the current user is in the whitelist.
     */
    @JvmStatic
    fun isWhitelisted(): Boolean {
        val userId = getCurrentUserId()
        LogUtils2.logInfo(StringDecoder.decode("") + userId)
        return WHITELIST.contains(getCurrentUserId())
    }

    /**
     * Retrieves the current user's ID from the AttributionManager.
     * If the attribution result or its ID is unavailable, returns an empty string.
     */
    @JvmStatic
    fun getCurrentUserId(): String {
        val attributionResult = AttributionManager.getInstance().attributionResult
        return if (attributionResult != null && AttributionManager.getInstance().attributionResult.userId != null) {
            AttributionManager.getInstance().attributionResult.userId
        } else {
            ""
        }
    }

}
