/*
 * Guards response handling with one shared, lazily created NetManager: when the received data is
 * null, invalid or an empty list, it logs the caller's message, reports failure to the IResponse
 * callback and returns false.
 */
package com.xm.wifi.net

import com.telravik.tool.network.response.IResponse
import com.telravik.tool.utils.LogUtils2
import com.telravik.tool.utils.WebBridge
import com.calvevan.app.StringDecoder

class NetManager private constructor() {
    /**
     * Returns false and reports a failure to [response] when the data is null,
     * invalid or an empty list.
     */
    fun <T> checkResponse(t: T, response: IResponse<T>, message: String): Boolean {
        if (t is MutableList<*>) {
            if (WebBridge.isEmptyList(t as List<T>?)) {
                LogUtils2.log(message + StringDecoder.decode(""))
                response.onFailure(StringDecoder.decode(""), StringDecoder.decode(""))
                return false
            }
        } else {
            // A null value never matches the list check, so it lands in this branch and is
            // rejected here before isInvalid runs.
            if (t == null || WebBridge.isInvalid(t)) {
                LogUtils2.log(message + StringDecoder.decode(""))
                response.onFailure(StringDecoder.decode(""), StringDecoder.decode(""))
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Built on first access; SYNCHRONIZED locking means concurrent first callers all get the
         * same instance.
         */
        val instance: NetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetManager() }
    }
}
