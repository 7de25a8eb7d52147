/*
 * Answers yes-or-no questions about the device: accessibility services, root, SIM readiness,
 * charging source, a secure setting, VPN transport, and whether a named class and field can be
 * reached by reflection. The methods keep no state and do not call each other. Those taking a
 * Context query system services or settings through it, and lookup names come from
 * StringDecoder.decode at call time. Only the accessibility scan and the reflection probe catch
 * exceptions, turning failures into false.
 */
package com.xm.ark.ext

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PhoneUtils
import com.calvevan.app.StringDecoder
import device.risk.check.util.AccessibilityChecker
import device.risk.check.util.RootUtils

/**
 *  设备环境检测工具
 */
object WCUtils {

    /**
     * 是否开启辅助功能
     */
    fun isAccessibilityEnabled(context: Context): Boolean {
        // The first pass needs both the manager-wide flag and AccessibilityChecker to report true.
        // Only when it gives false does the fallback scan below run.
        var isEnabled = false
        if (context != null) {
            val accessibilityManager = context
                .getSystemService(AccessibilityManager::class.java)
            val enable = accessibilityManager.isEnabled
            val serviceEnabled = AccessibilityChecker.instance.isServiceEnabled(context)
            isEnabled = enable && serviceEnabled
        }
        if (!isEnabled) {
            /**
             * 检查已开启的辅助功能服务中是否有非系统应用
             * */
            val accessibilityManager: AccessibilityManager = context
                .getSystemService(AccessibilityManager::class.java)
            val accessibilityServices =
                accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
            if (accessibilityServices.size > 0) {
                try {
                    for (info in accessibilityServices) {
                        if (!TextUtils.isEmpty(info.id)) {
                            // A service counts only if its id starts with the decoded prefix and
                            // contains the decoded separator past index 0. The text before the
                            // separator is taken as a package name, and an index of 0 or -1 skips
                            // the entry.
                            val packageName: String? = if (info.id.startsWith(StringDecoder.decode(""))) {
                                val firstIndex = info.id.indexOf(StringDecoder.decode(""))
                                if (firstIndex > 0 && firstIndex < info.id.length) {
                                    info.id.substring(0, firstIndex)
                                } else {
                                    continue
                                }

                            } else {
                                continue
                            }

                            if (AppUtils.isAppSystem(packageName)) {
                                //系统应用跳过
                                continue
                            }
                            // The first non-system package found ends the scan with true. An
                            // exception inside the loop is swallowed and leaves isEnabled as it
                            // was.
                            isEnabled = true
                            break
                        }
                    }
                } catch (e: Exception) {
                }
            }

        }
        return isEnabled
    }

    fun isXposedExist(): Boolean {
        // Returns true only if loading the class, finding the field and writing true into it as a
        // static field all succeed, so the write happens as a side effect. Any failure is printed
        // and falls through to false.
        try {
            val classLoader = ClassLoader.getSystemClassLoader()
            val loadedClass = classLoader.loadClass(StringDecoder.decode(""))
            val declaredField = loadedClass.getDeclaredField(StringDecoder.decode(""))
            declaredField.isAccessible = true
            declaredField[null] = true
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false

    }

    /**
     * 手机是否已root
     */
    fun isRoot(): Boolean {
        return RootUtils.Checker.instance.check()
    }

    /**
     * 手机是否插入了sim卡
     */
    fun isSimCardReady(): Boolean {
        return PhoneUtils.isSimCardReady()
    }

    fun isUSBCharged(context: Context): Boolean {
        // Passing a null receiver returns the current sticky Intent for the filter without
        // registering anything.
        val receiver = context.registerReceiver(
            null,
            IntentFilter(StringDecoder.decode(""))
        )
        var statusCharged = -1
        if (receiver != null) {
            statusCharged = receiver.getIntExtra(StringDecoder.decode(""), -1)
        }
        // A value equal to USB or AC gives true. A value of -1 from a missing Intent or extra, or
        // any other value, gives false.
        return BatteryManager.BATTERY_PLUGGED_USB == statusCharged || BatteryManager.BATTERY_PLUGGED_AC == statusCharged
    }

    /**
     * 手机USB调试是否开启
     */
    fun isUSBDebugSetting(context: Context): Boolean {
        // A missing setting defaults to 0, so only a stored nonzero value reports true.
        return Settings.Secure.getInt(
            context.contentResolver,
            StringDecoder.decode(""),
            0
        ) != 0
    }

    /**
     * 手机是否已经连接vpn
     */
    fun isVpnConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        // 获取系统绑定的所有网络
        val networks = connectivityManager.allNetworks
        for (network in networks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                // A network must have VPN transport and lack NOT_VPN. Networks with null
                // capabilities are skipped, and the first match returns true.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                    !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                ) {
                    return true
                }
            }
        }
        return false
    }
}
