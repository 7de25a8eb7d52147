/*
 * Fills ARouter's route table for the group named clound with a single fragment route, keyed by
 * its path as written.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvebex.trafficclound.fragment.CloundHomeFragment;

import java.util.Map;

/**
 * Routes of the group "clound" (the signal page), as arouter-compiler writes them from their {@code @Route}.
 */
public class ARouter$$Group$$clound implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The arguments are fragment type, target class, lower-cased path, group, no declared
        // parameters, priority -1 and extra Integer.MIN_VALUE.
        atlas.put("/clound/CloundHomeFragment", RouteMeta.build(RouteType.FRAGMENT, CloundHomeFragment.class,
                "/clound/cloundhomefragment", "clound", null, -1, -2147483648));
    }
}
