/*
 * Decides whether to ask the launcher to place the app's home-screen widgets, and which one to ask
 * for. ensureWidgetPinned is the entry point: it filters by build type, SDK level, ROM and
 * foreground state. It then either adds widgets directly on a first Vivo attempt through
 * addWidgets, or hands off to pinWidgetWithLimit. pinWidgetWithLimit picks the first missing
 * widget, requests it through requestPinWidget, and keeps attempt counters in SpUtils so requests
 * stop once either counter passes two. On most paths that make no request, the caller's
 * clickAction runs instead.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.telravik.tool.utils.LogUtils2
import com.telravik.tool.utils.SpUtils
import com.calvevan.app.StringDecoder
import unnamed.AnalyticsTracker as EventTracker
import com.calvevan.major.base.utils.ext.DeviceInfo
import com.calvevan.major.business.shortcut.ShortcutManagerHelper
import com.calvevan.major.business.shortcut.ShortcutType
import com.xm.ark.support.functions.widget.AppWidgetUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xmbranch.toolwidgets.R
import com.xmbranch.toolwidgets.widgets.GreenInfoWidget
import com.xmbranch.toolwidgets.widgets.TrafficRedPacketWidget
import com.xmbranch.toolwidgets.widgets.WifiLinkWidget
import com.xmbranch.toolwidgets.widgets.WifiWidget

class WidgetPinHelper {

    /**
     * Holds process-wide state and the widget-presence checks shared by every WidgetPinHelper
     * instance. Its vars live only in memory, so they reset when the process restarts.
     */
    companion object WidgetStatus {
        // 强制请求过一次后不再请求固定组件
        private var pinDone:Boolean =false
        private val logTag=StringDecoder.decode("")
        private val pinAction = StringDecoder.decode("")
        @JvmField
        val wifiLinkTag = StringDecoder.decode("")
        @JvmField
        val trafficRedPacketKey = StringDecoder.decode("")
        @JvmField
        val greenInfoKey = StringDecoder.decode("")
        @JvmField
        val wifiLinkKey = StringDecoder.decode("")
        /**
         * Cleared by the first non-forced Vivo call, so only that call adds widgets directly.
         * Later Vivo calls run the click action.
         */
        private var firstVivoPinAttempt =true

        /**
         * getAppWidgetIds returns the ids of placed instances for this provider. A non-empty array
         * means at least one copy of the widget is on a home screen.
         */
        private fun hasWidgetInstance(context:Context,clazz: Class<*>): Boolean {
            val widgetManager = AppWidgetManager.getInstance(context)
            val provider = ComponentName(context, clazz)
            val appWidgetIds = widgetManager.getAppWidgetIds(provider)
            return appWidgetIds.isNotEmpty()
        }

        @JvmStatic
        fun isWifiLinkWidgetAdded(context:Context): Boolean {
            return hasWidgetInstance(context,WifiLinkWidget::class.java)
        }
        @JvmStatic
        fun isGreenInfoWidgetAdded(context:Context): Boolean {
            return hasWidgetInstance(context,GreenInfoWidget::class.java)
        }
        @JvmStatic
        fun isTrafficRedPacketWidgetAdded(context:Context): Boolean {
            return hasWidgetInstance(context,TrafficRedPacketWidget::class.java)
        }
        @JvmStatic
        fun isWifiWidgetAdded(context:Context): Boolean {
            return hasWidgetInstance(context,WifiWidget::class.java)
        }
        /**
         * Lets callers set or clear the flag that makes pinWidgetWithLimit skip straight to the
         * click action.
         */
        fun setPinDone (isDone:Boolean){
            pinDone=isDone

        }
    }

    /**
     * For each of the three widgets with no placed instance, records an analytics event and calls
     * AppWidgetUtils.addAppWidgetShortCuts. Widgets that are already present are left alone.
     */
    private fun addWidgets(context: Context) {
        LogUtils2.logState(
            logTag,
            StringDecoder.decode("")
        )
        with(WidgetStatus){
            if (!isWifiLinkWidgetAdded(context)){
                EventTracker.trackEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""))
                AppWidgetUtils.addAppWidgetShortCuts(context, WifiLinkWidget::class.java)
            }
            if (!isTrafficRedPacketWidgetAdded(context)){
                EventTracker.trackEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""))
                AppWidgetUtils.addAppWidgetShortCuts(context, TrafficRedPacketWidget::class.java)
            }
            if (!isGreenInfoWidgetAdded(context)){
                EventTracker.trackEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""))
                AppWidgetUtils.addAppWidgetShortCuts(context, GreenInfoWidget::class.java)
            }
            // The presence checks are repeated after the add calls. The shortcut fallback below
            // runs only if at least one widget still has no instance at this point.
            if (!isWifiLinkWidgetAdded(context) || !isTrafficRedPacketWidgetAdded(context) || !isGreenInfoWidgetAdded(
                    context
                )){
                val isPinned = ShortcutManagerHelper.isShortcutPinned(context, StringDecoder.decode(""))
                // Skips the ad-config request and shortcut pin when the shortcut already exists,
                // so repeated calls do not pin it twice.
                if (!isPinned) {
                    AdConfigStore.request(StringDecoder.decode(""), position = StringDecoder.decode(""))
                    ShortcutManagerHelper.pinShortcut(
                        context,
                        StringDecoder.decode(""),
                        ShortcutType.PIN_SHORT_WIFI,
                        R.drawable.icon_pin_shortcut_style_1,
                        StringDecoder.decode("")
                    )

                }

            }

        }
    }
    /**
     * Asks the launcher to pin one widget provider. Only the O+ pin API is used; older SDKs just
     * log. The type argument is not read here.
     */
    private fun requestPinWidget(context: Context,clazz: Class<*>,type:String ) {

        val instance: AppWidgetManager? = AppWidgetManager.getInstance(context.applicationContext)
        val componentName= ComponentName(context,clazz)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // requestPinAppWidget is only called when the launcher reports pin support; otherwise
            // nothing is requested and nothing is logged.
            if (instance != null && instance.isRequestPinAppWidgetSupported) {
                LogUtils2.logEvent(logTag,
                    StringDecoder.decode(""))
                val intent = Intent()
                intent.action = pinAction
                // 小部件创建成功时的回调
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses and updates the
                // same broadcast PendingIntent for pinAction, rather than creating a new one per
                // widget.
                val pendingIntent = PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val bundle = Bundle()
                try {
                    instance.requestPinAppWidget(componentName, bundle, pendingIntent)
                }catch (e:Exception){
                    e.printStackTrace()
                    LogUtils2.logEvent(logTag,StringDecoder.decode(""))
                }
            }
        } else {
            LogUtils2.logEvent(logTag,StringDecoder.decode(""))
        }
    }


    /**
     * Entry point for a user action. clickAction is the caller's fallback and runs when pinning is
     * skipped. forceToPin changes the Vivo path and marks pinning as done after a request.
     */
    fun ensureWidgetPinned(
        context: Context,
        forceToPin: Boolean,
        clickAction: ClickAction<Unit>
    ) {
       // Outside debug builds, the click action runs immediately and no widget is requested.
       if (!DeviceInfo.isDebug()){
           LogUtils2.logState(logTag,StringDecoder.decode(""))
           clickAction.invoke()
           return
       }
        // Below O, or on Xiaomi ROMs, no pin request is attempted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || RomUtils.isXiaomi()){
            LogUtils2.logState(logTag,StringDecoder.decode(""))
            clickAction.invoke()
            return
        }
        // Oppo devices on P or lower are also excluded from pin requests.
        if (RomUtils.isOppo() && Build.VERSION.SDK_INT <=Build.VERSION_CODES.P){
            LogUtils2.logState(logTag,StringDecoder.decode(""))
            clickAction.invoke()
            return
        }
        // In the background the call returns without running clickAction, so the user action has
        // no visible effect.
        if (!AppUtils.isAppForeground()){
            return
        }
        // Vivo 首次直接添加组件，其他 ROM 请求固定组件
        if (RomUtils.isVivo()){
            // A forced call on Vivo never adds widgets; it only runs the click action.
            if(forceToPin){
                clickAction.invoke()
            }else{
                if (firstVivoPinAttempt){
                    firstVivoPinAttempt = false

                    // On the first Vivo attempt clickAction is not invoked, and any exception from
                    // addWidgets is printed and dropped.
                    try {
                        addWidgets(context)
                    }catch (e:Exception){
                        e.printStackTrace()

                    }
                }else{
                    clickAction.invoke()
                }
            }
        }else {

            pinWidgetWithLimit(context, forceToPin, clickAction)
        }

    }

    /**
     * Requests at most one widget per call: WifiLinkWidget first, then TrafficRedPacketWidget.
     * Requests stop once pinDone is set or either stored counter exceeds 2.
     */
    fun pinWidgetWithLimit(
        context: Context,
        forceToPin: Boolean,
        clickAction: ClickAction<Unit>
    ) {
        LogUtils2.logEvent(
            logTag,
            StringDecoder.decode("")
        )
        var trafficPinNum = SpUtils.getInt(StringDecoder.decode(""), 0)
        var wifiPinNum = SpUtils.getInt(
            StringDecoder.decode(""),
            0
        )
        // Both counters reset to 0 when the traffic widget is missing and at least one of the two
        // Wi-Fi widgets is missing. Example: if only WifiLinkWidget is placed, the counters
        // restart from zero on each call.
        if ((!WidgetStatus.isWifiWidgetAdded(context) || !WidgetStatus.isWifiLinkWidgetAdded(
                context
            )) && !WidgetStatus.isTrafficRedPacketWidgetAdded(context)
        ) {
            SpUtils.putInt(
                StringDecoder.decode(""),
                0
            )
            SpUtils.putInt(
                StringDecoder.decode(""),
                0
            )
            LogUtils2.logState(
                logTag,
                StringDecoder.decode("")
            )
            trafficPinNum = 0
            wifiPinNum = 0
        }
        when {
            pinDone -> {
                LogUtils2.logEvent(logTag,StringDecoder.decode(""))
                clickAction()
                return
            }
            // Counters are incremented after each request, so requests at counts 0, 1 and 2 go
            // out. A stored 3 stops them here, and the log shows 4 as the attempt that was
            // skipped.
            trafficPinNum > 2 -> {
                LogUtils2.logState(
                    logTag,
                    StringDecoder.decode("")
                        + (trafficPinNum + 1) + StringDecoder.decode("")
                )
                clickAction()
                return
            }
            wifiPinNum > 2 -> {
                LogUtils2.logState(
                    logTag,
                    StringDecoder.decode("")
                        + (wifiPinNum + 1) + StringDecoder.decode("")
                )
                clickAction()
                return
            }
        }
        LogUtils2.logEvent(
            logTag,
            StringDecoder.decode("")
        )
        // Only the first missing widget in this order is chosen. If both are placed, no branch
        // assigns and widgetKey keeps its initial value.
        var widgetKey = ""
        if (!WidgetStatus.isWifiLinkWidgetAdded(context)) {
            widgetKey = wifiLinkKey
            LogUtils2.logEvent(
                logTag,
                StringDecoder.decode("")
            )
        } else if (!WidgetStatus.isTrafficRedPacketWidgetAdded(context)) {
            widgetKey = trafficRedPacketKey
            LogUtils2.logEvent(
                logTag,
                StringDecoder.decode("")
            )
        }
        // The chosen key is saved before the request, so the stored value reflects this call even
        // if the request fails.
        SpUtils.putString(
            StringDecoder.decode(""),
            widgetKey
        )
        when (widgetKey) {
            trafficRedPacketKey -> {
                EventTracker.trackEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    if (forceToPin) StringDecoder.decode("") else StringDecoder.decode(
                        ""
                    )
                )
                requestPinWidget(context, TrafficRedPacketWidget::class.java,StringDecoder.decode(""))
                // After a traffic widget request, greenInfoKey is saved under this key, and this
                // widget's counter is increased.
                SpUtils.putString(
                    StringDecoder.decode(""),
                    greenInfoKey
                )
                SpUtils.putInt(
                    StringDecoder.decode(""),
                    trafficPinNum + 1
                )

            }
            wifiLinkKey -> {

                EventTracker.trackEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    if (forceToPin) StringDecoder.decode("") else StringDecoder.decode(
                        ""
                    )
                )
                requestPinWidget(context, WifiLinkWidget::class.java,StringDecoder.decode(""))
                // After a Wi-Fi link request, trafficRedPacketKey is stored as the follow-up, and
                // the Wi-Fi counter is increased.
                SpUtils.putString(
                    StringDecoder.decode(""),
                    trafficRedPacketKey
                )
                SpUtils.putInt(
                    StringDecoder.decode(""),
                    wifiPinNum + 1
                )

            }
            else -> {
                // A key matching neither widget means no request is made, so the caller's action
                // runs.
                clickAction()
            }
        }
        // A forced call sets pinDone even if no request was made above. Every later call in this
        // process then goes straight to the click action.
        if (forceToPin) {
            pinDone = true
        }

    }

}
