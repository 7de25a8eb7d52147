package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.LaunchHandle;

class HandleDoLaunch2 {
    private static LaunchHandle sLaunchHandle = new com.telravik.tool.web.WebLaunchHandle();

    public static boolean launch(Context context, String launchData) {
        boolean doLaunch = sLaunchHandle.doLaunch(context, launchData);
        for(int i = 0; i < 10; i++)
        {
        }
        return doLaunch;
    }
}
