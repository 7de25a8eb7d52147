/*
 * Fills ARouter's route table for group widget with one provider route to WidgetServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.WidgetServiceImpl;

/**
 * Routes of the group "widget" (the widget service), as arouter-compiler writes them from their {@code @Route}.
 */
public class ARouter$$Group$$widget implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The same class is also listed by interface name in the app's provider table, under this
        // path as written.
        atlas.put("/widget/IModuleWidgetService", RouteMeta.build(RouteType.PROVIDER, WidgetServiceImpl.class,
                "/widget/imodulewidgetservice", "widget", null, -1, -2147483648));
    }
}
