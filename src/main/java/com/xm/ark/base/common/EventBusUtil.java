/*
 * Static wrappers over the default EventBus. register and unregister pass a subscriber through to
 * the bus, and setEvent posts a MessageEvent built from an integer type. Each subscriber passed to
 * register should later be passed to unregister, because the default bus keeps its own reference
 * to it.
 */
package com.xm.ark.base.common;

import android.os.Build;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * 注册EventBus
     */
    public static void register(Object subscribe) {
        EventBus.getDefault().register(subscribe);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /***
     * 发送EventBus事件
     */
    public static void setEvent(int eventType) {
        EventBus.getDefault().post(new MessageEvent(eventType));
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 注销EventBus  与Register相对应
     */
    public static void unregister(Object subscribe) {
        EventBus.getDefault().unregister(subscribe);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

}
