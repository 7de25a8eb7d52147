/*
 * Registers providers by the interface name they are fetched with, so a by-type lookup finds a
 * class and the route it belongs to. AppDelegateProvider answers two interfaces, and both entries
 * point at the same tool route. WidgetServiceImpl answers one interface through the widget route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.telravik.tool.bucket.AppDelegateProvider;

import java.util.Map;

import unnamed.WidgetServiceImpl;

/**
 * The app's providers by the interface they are asked for, as arouter-compiler writes them.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // This entry and the next share class and path, so either interface name reaches the same
        // provider route.
        providers.put("unnamed.ShareService", RouteMeta.build(RouteType.PROVIDER, AppDelegateProvider.class,
                "/tool/AppDelegateProvider", "tool", null, -1, -2147483648));
        providers.put("unnamed.DeviceInfoProvider", RouteMeta.build(RouteType.PROVIDER, AppDelegateProvider.class,
                "/tool/AppDelegateProvider", "tool", null, -1, -2147483648));
        // The path keeps its capitals here, while the group table stores it lower-cased.
        providers.put("unnamed.ModuleWidgetService", RouteMeta.build(RouteType.PROVIDER, WidgetServiceImpl.class,
                "/widget/IModuleWidgetService", "widget", null, -1, -2147483648));
    }
}
