/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: the SDK's start. */
package com.qq.e.comm.managers;

import android.content.Context;

import standin.PlainAd;

public class GDTAdSdk {
    private static final GDTADManager MANAGER = new GDTADManager();

    public static void init(Context context, String appId) {
        PlainAd.watch(context);
        MANAGER.appId = appId;
    }

    public static GDTADManager getGDTAdManger() {
        return MANAGER;
    }
}
