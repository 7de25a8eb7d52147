/*
 * Turns an optional JSON result into a boolean: it reads one flag, stores it in StatsReporter2,
 * reports it as an event, then passes it to the wrapped handler.
 */
package com.rn.io.utils

import com.alibaba.fastjson.JSONObject
import com.calvevan.app.StringDecoder
import unnamed.UnaryCallback

internal class CallIntentCallback(
    private val callbackHandler: UnaryCallback<Boolean, Unit>
) : UnaryCallback<JSONObject?, Unit> {

    override fun invoke(obj: JSONObject?) {
        // Null input counts as false, and the stored flag in StatsReporter2 is left unchanged.
        if (obj == null) {
            StatsReporter2.sendEvent(false, StringDecoder.decode(""))
            callbackHandler(false)
        } else {
            val value = obj.getBoolean(StringDecoder.decode(""))
            StatsReporter2.setEnabled(value)
            StatsReporter2.sendEvent(value, StringDecoder.decode(""))
            callbackHandler(value)
        }
    }
}
