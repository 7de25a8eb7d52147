/*
 * Maps each group name to the class that fills that group's routes, so ARouter loads a group's
 * table only when a path in it is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, as arouter-compiler writes them from the {@code @Route} annotations.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // The group name is the first path segment, so /clound/... is looked up through this
        // entry.
        routes.put("clound", ARouter$$Group$$clound.class);
        routes.put("main", ARouter$$Group$$main.class);
        routes.put("tool", ARouter$$Group$$tool.class);
        routes.put("widget", ARouter$$Group$$widget.class);
        routes.put("wifi", ARouter$$Group$$wifi.class);
    }
}
