/*
 * Logs a boolean outcome with a key, then sends both as the properties of one tracked analytics
 * event; it also holds an enabled flag that callers set.
 */
package com.rn.io.utils

import com.telravik.tool.statistics.SensorsTracker
import com.telravik.tool.utils.LogUtils2
import com.calvevan.app.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object StatsReporter2 {

    private const val EXPIRE_MILLIS = 3600000L

    /**
     * Starts false until setEnabled is called, for example from CallIntentCallback.
     */
    private var enabled = false
    private val logTag = StringDecoder.decode("")

    fun sendEvent(success: Boolean, key: String) {
        LogUtils2.log(logTag, key + StringDecoder.decode("") + success)

        val properties = JSONObject()
        // A JSONException from put is caught and printed, so the event is dropped instead of the
        // error reaching the caller.
        try {
            properties.put(StringDecoder.decode(""), success)
            properties.put(StringDecoder.decode(""), key)
            SensorsTracker.track(StringDecoder.decode(""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
