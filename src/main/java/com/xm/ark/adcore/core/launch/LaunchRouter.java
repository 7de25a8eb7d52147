package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.os.Build;

import unnamed.FinalLaunchHandle;
import unnamed.LaunchHandle;
import unnamed.PrimaryLaunchHandle;
import unnamed.SecondaryLaunchHandle;
import unnamed.TertiaryLaunchHandle;

class LaunchRouter {
    private static LaunchHandle defaultHandle = new PrimaryLaunchHandle();

    static {
        LaunchHandle launchHandle = new SecondaryLaunchHandle();
        defaultHandle.setNext(launchHandle);
        LaunchHandle tertiaryHandle = new TertiaryLaunchHandle();
        launchHandle.setNext(tertiaryHandle);
        LaunchHandle finalHandle = new FinalLaunchHandle();
        tertiaryHandle.setNext(finalHandle);
    }

    public static boolean launch(Context context, String launchData) {
        boolean doLaunch = defaultHandle.doLaunch(context, launchData);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }return doLaunch;
    }
}
