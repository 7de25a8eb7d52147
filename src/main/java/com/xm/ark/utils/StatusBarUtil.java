/*
 * Static helpers that change an Activity window's status bar: its colour, its light-icon flag and
 * whether content draws underneath it, plus a lookup of its height in pixels. After setTranslate,
 * content starts under the status bar, and setFadeStatusBarHeight can size a spacer view to that
 * height.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：高度、透明、浅色模式、颜色
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Resources res) {
        // Reads the system status_bar_height dimension and returns 0 when the platform does not
        // define it.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 浅色状态栏：状态栏文字和图标为深色
     */
    public static void enableLightStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // ORs the flag in, keeping the other system UI flags already set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 把占位 View 的高度设为状态栏高度
     */
    public static void setFadeStatusBarHeight(Context context, View fadeView) {
        if (fadeView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = fadeView.getLayoutParams();
        // A view without layout params, such as one not yet added to a parent, is left unchanged.
        if (layoutParams != null) {
            layoutParams.height = getStatusBarHeight(context.getResources());
            fadeView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 内容延伸到透明的状态栏下
     */
    public static void setTranslate(Activity activity, boolean translate) {
        if (!translate) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status would override the colour set below, so it is cleared.
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色；浅色模式下用 lightColor，否则用 darkColor
     */
    public static void setStatusBar(Activity activity, boolean light, int lightColor, int darkColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(light ? lightColor : darkColor);
        // Dark mode does not clear a light-status flag set earlier, so icons stay dark after
        // switching from light.
        if (light) {
            enableLightStatusBar(activity);
        }
    }
}
