/*
 * The calls the rest of the app makes into the widget module go through this ARouter IProvider.
 * Every call except setLogEnabled takes a Context. Two of the calls hand over a ClickAction<Unit>
 * together with an enabled flag, for the implementation to run.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 桌面小部件模块的服务（ARouter 路由 /widget/IModuleWidgetService，实现为 WidgetServiceImpl）
 */
interface ModuleWidgetService : IProvider {
    fun refreshAllWidgets(context: Context)

    fun openWidgetGuide(context: Context, flag: Boolean)

    fun runAbTestGated(context: Context, enabled: Boolean, forceAlt: Boolean, action: ClickAction<Unit>)

    fun sendTrafficWidgetBroadcast(context: Context)

    fun runIfAppForeground(context: Context, enabled: Boolean, action: ClickAction<Unit>)

    fun setLogEnabled(enabled: Boolean)
}
