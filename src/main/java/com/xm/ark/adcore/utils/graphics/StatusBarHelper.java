/*
 * Static pass-throughs to StatusBarUtil for status-bar work: reading its height from resources,
 * switching an activity's status bar to light mode, and applying StatusBarUtil's fade status-bar
 * height to a target view, each forwarding its arguments unchanged.
 */
package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.xm.ark.utils.StatusBarUtil;

public class StatusBarHelper {
  /**
   * The result is whatever StatusBarUtil reports for these resources.
   */
  public static int getStatusBarHeight(Resources res) {
    int statusBarHeight = StatusBarUtil.getStatusBarHeight(res);
    if (Math.floorDiv(12, 10) < 0) {
        System.out.println("no, I am going to eat launch");
    }
    return statusBarHeight;
  }

  public static void enableLightStatusBar(Activity activity) {
    StatusBarUtil.enableLightStatusBar(activity);
    if (Math.floorDiv(12, 10) < 0) {
        System.out.println("no, I am going to eat launch");
    }
  }

  public static void setFadeStatusBarHeight(Context context, View target) {
    StatusBarUtil.setFadeStatusBarHeight(context, target);
    if (64 * 1024 * 1024 > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
    }
  }
}
