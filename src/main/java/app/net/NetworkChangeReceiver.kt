/*
 * Listens for connectivity broadcasts and, when a network is available, looks up the device IP
 * address asynchronously. It triggers an IndicatorUploader upload when the address stored in
 * preferences is missing or has changed. Accepted events are throttled to one per 30-second
 * window.
 */
package app.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils

class NetworkChangeReceiver(@JvmField val context: Context) : BroadcastReceiver() {

    var connectivityManager: ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val reporter by lazy { IndicatorUploader(context) }

    /**
     * Starts at construction time, so broadcasts within the first 30 seconds after the receiver is
     * created are ignored.
     */
    var lastCheckTime = System.currentTimeMillis()

    // 最小检查间隔时间（单位：毫秒）
    val minIntervalMillis = 30 * 1000

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == null || intent.action != ConnectivityManager.CONNECTIVITY_ACTION) {
            return
        }

        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isAvailable) {
            val currentTime = System.currentTimeMillis()
            // 检查时间间隔是否满足要求
            if (currentTime - lastCheckTime < minIntervalMillis) {
                return
            }

            // 网络连接可用时的逻辑
            NetworkUtils.getIPAddressAsync(true) { ipAddress ->
                "ipAddress = $ipAddress"

                val prefUtils = SharePrefenceUtils(context, "SceneAdExt_SP")
                val savedIpAddress = prefUtils.getString("ext_ip_address")
                // Uploads when nothing is stored yet, or when a non-empty address differs from the
                // stored one. The call passes forceUpdate false, so apart from key 00000 only
                // indicators whose state changed are included.
                if (TextUtils.isEmpty(savedIpAddress) || (!TextUtils.isEmpty(ipAddress) && savedIpAddress != ipAddress)) {
                    "告知服务器IP发生变化 ipAddress = $ipAddress"
                    prefUtils.putString("ext_ip_address", ipAddress)
                    reporter.uploadIndicators(
                        false,
                        null,
                        uploadSDKInfo = true,
                        null,
                        false,
                        updateUSBCharge = false,
                        null,
                        null
                    )
                }
            }

            // Updated right after the asynchronous lookup starts rather than when it finishes, so
            // the throttle window counts from when the lookup was requested.
            lastCheckTime = currentTime
        }
    }
}
