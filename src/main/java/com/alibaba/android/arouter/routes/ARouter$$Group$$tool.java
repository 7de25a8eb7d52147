/*
 * Fills ARouter's route table for group tool with one provider route to AppDelegateProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telravik.tool.bucket.AppDelegateProvider;

import java.util.Map;

/**
 * Routes of the group "tool" (the tool library's settings provider), as arouter-compiler writes them from their {@code @Route}.
 */
public class ARouter$$Group$$tool implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ARouter builds a provider on its first request and keeps that one instance for later
        // ones. This route has no parameters and priority -1.
        atlas.put("/tool/AppDelegateProvider", RouteMeta.build(RouteType.PROVIDER, AppDelegateProvider.class,
                "/tool/appdelegateprovider", "tool", null, -1, -2147483648));
    }
}
