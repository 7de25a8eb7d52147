/*
 * Implements a routed module service that manages four widget components: it enables or disables
 * them together based on one device check, opens a guide screen, and sends an explicit broadcast
 * to one widget. It also decides whether a click action runs directly or goes through
 * WidgetPinHelper. On the A/B path the test is queried asynchronously, and the callback picks the
 * branch.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.telravik.tool.utils.LogUtils2
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.ext.DeviceInfo
import com.calvevan.major.business.ab.CommonABTestManager
import com.xmbranch.toolwidgets.activity.WidgetGuideActivity
import com.xmbranch.toolwidgets.widgets.GreenInfoWidget
import com.xmbranch.toolwidgets.widgets.TrafficRedPacketWidget
import com.xmbranch.toolwidgets.widgets.WifiLinkWidget
import com.xmbranch.toolwidgets.widgets.WifiWidget

@Route(path = "/widget/IModuleWidgetService")
class WidgetServiceImpl : ModuleWidgetService {
    private fun isWidgetEnabled(): Boolean {
        return DeviceInfo.isWidgetAllowed()
    }

    /**
     * Each setComponentEnabled call re-evaluates isWidgetEnabled, so all four components get the
     * same state only if that check returns the same value every time.
     */
    override fun refreshAllWidgets(context: Context) {
        LogUtils2.log("${StringDecoder.decode("")}${isWidgetEnabled()}")
        ComponentToggler.setComponentEnabled(
            context,
            ComponentName(context, TrafficRedPacketWidget::class.java),
            isWidgetEnabled(),
        )
        ComponentToggler.setComponentEnabled(
            context,
            ComponentName(context, WifiWidget::class.java),
            isWidgetEnabled(),
        )
        ComponentToggler.setComponentEnabled(
            context,
            ComponentName(context, WifiLinkWidget::class.java),
            isWidgetEnabled(),
        )
        ComponentToggler.setComponentEnabled(
            context,
            ComponentName(context, GreenInfoWidget::class.java),
            isWidgetEnabled(),
        )
    }

    override fun openWidgetGuide(context: Context, flag: Boolean) {
        val intent = Intent(context, WidgetGuideActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), flag)
        context.startActivity(intent)
    }

    override fun runAbTestGated(
        context: Context,
        enabled: Boolean,
        forceAlt: Boolean,
        action: ClickAction<Unit>,
    ) {
        // The branch is chosen inside the callback, so it may run after queryTest returns; code is
        // passed along, but runOrFallback never reads it.
        CommonABTestManager.queryTest(654) { code, tag ->
            runOrFallback(forceAlt, context, enabled, action, code, tag)
        }
    }

    override fun sendTrafficWidgetBroadcast(context: Context) {
// 发送流量包小组建广播动作
        val intent = Intent(StringDecoder.decode(""))
        // Setting the component makes the broadcast explicit, so only that widget's receiver gets
        // it.
        intent.component = ComponentName(context, TrafficRedPacketWidget::class.java)
        context.sendBroadcast(intent)
    }
    override fun runIfAppForeground(context: Context, enabled: Boolean, action: ClickAction<Unit>) {
        // When the app is in the background nothing happens and action is never invoked.
        if (AppUtils.isAppForeground()) {
            WidgetPinHelper().ensureWidgetPinned(context, enabled, action)
        }
    }

    override fun setLogEnabled(enabled: Boolean) {
        // Forwards the flag to the shared WidgetPinHelper.setPinDone and changes nothing else.
        WidgetPinHelper.setPinDone(enabled)
    }

    /**
     * No setup is needed, so the body is empty.
     */
    override fun init(context: Context?) {

    }

    private fun runOrFallback(
        gate: Boolean,
        context: Context,
        pinFlag: Boolean,
        action: ClickAction<Unit>,
        code: Int,
        tag: String,
    ) {
        // The action runs directly only when gate is true and the tag is in the target group; if
        // gate is false, it always goes through ensureWidgetPinned with pinFlag.
        if (gate && CommonABTestManager.isTargetGroup(tag)) {
            action.invoke()
        } else {
            WidgetPinHelper().ensureWidgetPinned(context, pinFlag, action)
        }
    }
}
