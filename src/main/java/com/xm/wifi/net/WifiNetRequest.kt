/*
 * Sends a device-info request for the Wi-Fi module. The caller's parameters are nested inside the
 * device JSON, which is then placed in a three-entry map and sent through NetworkClient using a
 * Request2 built on the spot. Successful responses reach the callback only after
 * NetManager.checkResponse accepts them, while failures are forwarded unchanged.
 */
package com.xm.wifi.net

import com.telravik.tool.network.NetworkClient
import com.telravik.tool.network.NetworkHelper
import com.telravik.tool.network.response.IResponse
import com.telravik.tool.network.volley.PermissionRequester
import com.telravik.tool.utils.BuildConfigUtils
import com.telravik.tool.utils.LogUtils2
import com.telravik.tool.utils.WebBridge
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.CommonApp
import org.json.JSONException
import org.json.JSONObject
import unnamed.DeviceInfoUtils
import unnamed.VolleyRequestSender

object WifiNetRequest {

    @JvmStatic
    fun sendRequest(
        parameters: JSONObject,
        callback: IResponse<Boolean>
    ) {
        val prefix = StringDecoder.decode("")
        val suffix = StringDecoder.decode("")
        val isDebug = BuildConfigUtils.isDebug()
        // DeviceInfoUtils picks the host from two decoded parts and the debug flag.
        val COMMON_URL: String = DeviceInfoUtils.buildQuery(
            prefix,
            suffix,
            isDebug
        )
        val deviceInfoJson: JSONObject =
            DeviceInfoUtils.wrapData(NetworkHelper.getDeviceJson(CommonApp.getIns().appContext))
        try {
            deviceInfoJson.put(StringDecoder.decode(""), parameters)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = LinkedHashMap<String, Any>()
        val p1 = StringDecoder.decode("")
        params[p1] = 0
        val p2 = StringDecoder.decode("")
        // The second entry is 0 in debug builds and 1 otherwise, while the first entry is always
        // 0.
        params[p2] = if (BuildConfigUtils.isDebug()) 0 else 1
        val p3 = StringDecoder.decode("")
        params[p3] = deviceInfoJson
        val request = Request2.Builder<Boolean>()
            .withHost(COMMON_URL)
            .withRequestType(2)
            .withUrl(StringDecoder.decode(""))
            .withParams(params)
            .withResponse(callback)
            .build()
        val netManager = NetManager.instance
        val fullUrl = request.host + request.url
        // requestType is set to 2 when the request is built above, so this call takes the GET
        // branch.
        val httpNet = if (request.requestType == 1) {
            NetworkClient.post(fullUrl)
        } else {
            NetworkClient.get(fullUrl)
        }
        if (null != request.params) {
            // A blocked parameter map ends the call silently, and neither callback method is
            // invoked.
            if (WebBridge.shouldBlock(request.params)) {
                return
            }
            for ((key, value) in request.params!!) {
                httpNet?.addParam(key, value)
                val logKey = StringDecoder.decode("")
                val logMessage = logKey + value
                LogUtils2.log(logMessage)
            }
        }
        val response = request.response
        // The bodyNeedData flag on the built request chooses between PermissionRequester and
        // VolleyRequestSender as the sender.
        httpNet!!.execute(
            if (request.bodyNeedData) PermissionRequester(
                CommonApp.getIns().appContext) else VolleyRequestSender(),
            object : IResponse<Boolean> {
                override fun onSuccess(data: Boolean) {
                    // A response is passed on only if checkResponse accepts it for this URL;
                    // otherwise the callback receives nothing.
                    if (netManager.checkResponse(data, response, fullUrl)) {
                        response!!.onSuccess(data)
                    }
                }
                override fun onFailure(code: String?, error: String?) {
                    response!!.onFailure(code, error)
                }
            })
    }
}
