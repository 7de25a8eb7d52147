/*
 * Collects device indicators into a JSON object keyed by numeric codes and POSTs it through
 * SecurityNetRequest. The indicators are root, accessibility, USB debugging, SIM readiness,
 * Xposed, Wi-Fi, VPN, USB charging and a caller-supplied JSON string. Most of them are compared
 * with the last value kept in the "SceneAdExt_SP" preferences. Each one is sent only when it has
 * changed or when forceUpdate is set, and the new value is written back immediately. The class
 * extends BaseNetController, but it builds the request URL itself from the service's netMode.
 */
package app.net

import android.content.Context
import android.text.TextUtils
import com.android.volley.Request
import com.android.volley.Response
import com.blankj.utilcode.util.NetworkUtils
import com.xm.ark.adcore.core.AdCoreManager
import com.xm.ark.base.net.BaseNetController
import com.xm.ark.base.net.NetSeverUtils
import com.xm.ark.base.net.SecurityNetRequest
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.xm.ark.ext.WCUtils
import org.json.JSONObject

class IndicatorUploader(val appContext: Context)
    : BaseNetController(appContext) {

    /**
     * Every value is a "1"/"0" string except 11001, which carries the JSON string, and 11010,
     * which carries the operator name. isZs and updateUSBCharge are not tracked in preferences,
     * and 11002 is left out entirely when isAd is null.
     */
    fun uploadIndicators(
        forceUpdate: Boolean,
        shumengJson: String?,
        uploadSDKInfo: Boolean,
        isAd: Boolean?,
        isZs: Boolean, // 11023
        updateUSBCharge: Boolean,
        listener: Response.Listener<JSONObject?>?,
        errorListener: Response.ErrorListener?
    ) {
        val params = JSONObject()
        val sp = SharePrefenceUtils(appContext, "SceneAdExt_SP")
        // An exception thrown while probing stops the remaining checks but is only printed. The
        // request still goes out with whatever keys were added before the failure.
        try {
            if (uploadSDKInfo) {
                params.put("00000", "1")
            }
            val savedShumengJson = sp.getString("ext_shumeng_json")
            // The string is sent whenever it differs from the stored one, or when it is non-empty
            // and either forceUpdate is set or nothing is stored yet. For example, saved "x" and
            // new "x" are sent again with forceUpdate true, but nothing is sent with forceUpdate
            // false.
            if ((!TextUtils.isEmpty(shumengJson) && (forceUpdate || TextUtils.isEmpty(savedShumengJson))) ||
                savedShumengJson != shumengJson
            ) {
                params.put("11001" /* 数盟指标 */, shumengJson)
                sp.putString("ext_shumeng_json", shumengJson)
            }
            if (isAd != null) {
                params.put("11002", if (isAd) "1" else "0")
            }
            val savedRoot = sp.getBoolean("ext_is_root")
            val root = WCUtils.isRoot()
            // The preference is written before the request is made, here and for each later
            // indicator. A failed upload therefore does not cause the value to be resent until it
            // changes again or forceUpdate is set.
            if (forceUpdate || savedRoot != root) {
                params.put("11003" /* root */, if (root) "1" else "0")
                sp.putBoolean("ext_is_root", root)
            }
            val savedAccessibilityEnabled = sp.getBoolean("ext_is_accessibility_enabled")
            val accessibilityEnabled = WCUtils.isAccessibilityEnabled(appContext)
            if (forceUpdate || savedAccessibilityEnabled != accessibilityEnabled) {
                params.put("11004" /* 开启无障碍 */, if (accessibilityEnabled) "1" else "0")
                sp.putBoolean("ext_is_accessibility_enabled", accessibilityEnabled)
            }
            val savedDebug = sp.getBoolean("ext_is_usb_debug_setting")
            val isDebug = WCUtils.isUSBDebugSetting(appContext)
            if (forceUpdate || savedDebug != isDebug) {
                params.put("11005" /* debug */, if (isDebug) "1" else "0")
                sp.putBoolean("ext_is_usb_debug_setting", isDebug)
            }
            val savedSimReady = sp.getBoolean("ext_is_sim_card_ready")
            val simReady = WCUtils.isSimCardReady()
            if (forceUpdate || savedSimReady != simReady) {
                params.put("11006" /* SIM 卡状态 */, if (simReady) "1" else "0")
                sp.putBoolean("ext_is_sim_card_ready", simReady)
            }
            val savedXp = sp.getBoolean("ext_is_xposed_exist")
            val xpExist = WCUtils.isXposedExist()
            if (forceUpdate || savedXp != xpExist) {
                params.put("11007" /* 是否存在 Xp */, if (xpExist) "1" else "0")
                sp.putBoolean("ext_is_xposed_exist", xpExist)
            }
            val savedWifiConnected = sp.getBoolean("ext_is_wifi")
            val wifiConnected = NetworkUtils.isWifiConnected()
            if (forceUpdate || savedWifiConnected != wifiConnected) {
                params.put("11008" /* WiFi 状态 */, if (wifiConnected) "1" else "0")
                sp.putBoolean("ext_is_wifi", wifiConnected)
            }
            val savedIsVpnConnected = sp.getBoolean("ext_is_vpn_connected")
            val isVpnConnected = WCUtils.isVpnConnected(appContext)
            if (forceUpdate || savedIsVpnConnected != isVpnConnected) {
                params.put("11020" /* VPN 状态 */, if (isVpnConnected) "1" else "0")
                sp.putBoolean("ext_is_vpn_connected", isVpnConnected)
            }
            if (isZs) {
                params.put("11023", "1")
            }
            // USB charging keeps no stored state, so it is reported whenever it is requested or
            // forced, even if unchanged.
            if (forceUpdate || updateUSBCharge) {
                params.put("11024" /* USB 充电 */, if (WCUtils.isUSBCharged(appContext)) "1" else "0")
            }
            if (forceUpdate) {
                params.put("11010", NetworkUtils.getNetworkOperatorName())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        "接口传参：$params"
        // A netMode of 1 selects the first host and any other value selects the second.
        // NetSeverUtils.getUrl then combines the chosen host with the service name and path.
        val url = NetSeverUtils.getUrl(if (
            ModuleService.getService(
                IModuleSceneAdService::class.java
            ).netMode == 1) {
            "https://metrics.example/"
        } else {
            "http://metrics-test.example/"
        },"publish_indicator_collect_service","/api/indicator/collect/uploadIndicator")
        val request = SecurityNetRequest.requestBuilder(AdCoreManager.getAppContext())
            .Url(url)
            .Json(params)
            .Success(listener)
            .Fail(errorListener)
            .Method(Request.Method.POST)
            .build()
        request.request()
    }

    /**
     * Returns no function name, because uploadIndicators passes its complete URL to the request
     * instead.
     */
    override fun getFunName(): String? {
        return null
    }
}
