/*
 * Fills ARouter's route table for group main with three activity routes. None has declared
 * parameters, all have priority -1 and extra Integer.MIN_VALUE, and ARouter asks for this table
 * the first time a path in the group is used. The keys keep their capital letters while the stored
 * paths are lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calvevan.major.module.dialog.autoOpenAd.AutoOpenAdDialogActivity;
import com.calvevan.major.module.dialog.coinAward.CoinAwardDialogActivity;
import com.calvevan.major.module.dialog.countdown.ShowCountdownDialogActivity;

import java.util.Map;

/**
 * Routes of the group "main" (the app's dialog pages), as arouter-compiler writes them from their {@code @Route}.
 */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Lookups go by the exact key, so a caller must write /main/Dialog/AutoOpenAdDialog with
        // its capitals.
        atlas.put("/main/Dialog/AutoOpenAdDialog", RouteMeta.build(RouteType.ACTIVITY, AutoOpenAdDialogActivity.class,
                "/main/dialog/autoopenaddialog", "main", null, -1, -2147483648));
        atlas.put("/main/Dialog/CoinAwardDialog", RouteMeta.build(RouteType.ACTIVITY, CoinAwardDialogActivity.class,
                "/main/dialog/coinawarddialog", "main", null, -1, -2147483648));
        // Unlike the other two, this key ends in Activity, and callers must use it exactly so.
        atlas.put("/main/Dialog/ShowCountdownDialogActivity", RouteMeta.build(RouteType.ACTIVITY,
                ShowCountdownDialogActivity.class, "/main/dialog/showcountdowndialogactivity", "main", null, -1,
                -2147483648));
    }
}
