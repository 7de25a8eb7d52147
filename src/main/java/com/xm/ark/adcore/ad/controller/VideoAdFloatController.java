/*
 * Holds one lazily created, process-wide VideoAdFloatController instance, reached only through
 * getIns and marked deprecated.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

@Deprecated
public class VideoAdFloatController {
    /**
     * volatile makes the double-checked locking in getIns publish a fully constructed instance to
     * other threads.
     */
    private static volatile VideoAdFloatController sIns = null;

    /**
     * Only the context from the first call reaches the constructor, and later contexts are
     * ignored.
     */
    public static VideoAdFloatController getIns(Context context) {
        if (sIns == null) {
            synchronized (VideoAdFloatController.class) {
                if (sIns == null) {
                    sIns = new VideoAdFloatController(context);
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return sIns;
    }

    /**
     * Nothing from the context is stored.
     */
    private VideoAdFloatController(Context applicationContext) {
    }


    public void hideTip() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void showTip(String span) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
