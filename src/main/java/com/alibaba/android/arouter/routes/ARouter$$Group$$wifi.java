/*
 * Fills ARouter's route table for group wifi with one web activity and one web fragment, both with
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.wifi.web.component.ClientCommonWebActivity;
import com.xm.wifi.web.component.ClientCommonWebFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "wifi" (the app's web page and web fragment), as arouter-compiler writes them from their {@code @Route}.
 */
public class ARouter$$Group$$wifi implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The activity route declares no parameters, so ARouter injects nothing into it from this
        // table.
        atlas.put("/wifi/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, ClientCommonWebActivity.class,
                "/wifi/commonwebviewactivity", "wifi", null, -1, -2147483648));
        // The map lists the fragment's injectable parameters by name with ARouter's type code.
        // htmlUrl is the only one, so other extras are not injected.
        atlas.put("/wifi/CommonWebViewFragment", RouteMeta.build(RouteType.FRAGMENT, ClientCommonWebFragment.class,
                "/wifi/commonwebviewfragment", "wifi", new HashMap<String, Integer>() {{
                    put("htmlUrl", 8);
                }}, -1, -2147483648));
    }
}
