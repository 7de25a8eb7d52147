/*
 * Watches a container's child removals and runs a callback once; setting this listener replaces
 * any hierarchy listener the container already had, since a ViewGroup holds only one.
 */
package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图被移出容器时释放广告：监听容器，view 被移除（view 为空时任一子视图被移除）后回调一次
 */
public class ViewRemovalController {

    public static void register(ViewGroup container, final View view, final Runnable onRemoved) {
        if (container == null || onRemoved == null) {
            return;
        }
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // The listener clears itself before running the callback, so later removals don't
                // fire it again.
                if (view == null || child == view) {
                    ((ViewGroup) parent).setOnHierarchyChangeListener(null);
                    onRemoved.run();
                }
            }
        });
    }
}
