/*
 * A false flag leaves the window untouched; true adds layout-fullscreen and layout-stable so
 * content starts at the top edge of the screen, and clears the status bar color.
 */
package com.telravik.tool.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Immersive pages: the content is laid out under a transparent status bar.
 */
public class ImmersiveUtils {

    public static void setImmersive(Activity activity, boolean immersive) {
        if (!immersive) {
            return;
        }
        Window window = activity.getWindow();
        // ORing with the current flags keeps any set elsewhere instead of overwriting them.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
