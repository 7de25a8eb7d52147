/*
 * Looks up the version name of the app's own package, using the context from ContextHelper.
 */
package unnamed;

import android.content.Context;

import com.telravik.tool.utils.ContextHelper;
import com.xm.ark.base.utils.device.AppUtils;

/**
 * Version of the installed app.
 */
public class AppSettings {

    public static String getVersionInfo() {
        // Expects ContextHelper to hold a context already; if it is null, getPackageName throws.
        Context context = ContextHelper.getContext();
        return AppUtils.getAppVersionName(context, context.getPackageName());
    }
}
