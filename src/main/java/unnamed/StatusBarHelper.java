package unnamed;

import android.app.Activity;

import com.xm.ark.utils.StatusBarUtil;

/**
 * Status bar of a page: its colour, and dark icons on a light bar.
 */
public class StatusBarHelper {

    public static void setStatusBar(Activity activity, boolean light, int lightColor, int darkColor) {
        StatusBarUtil.setStatusBar(activity, light, lightColor, darkColor);
    }
}
