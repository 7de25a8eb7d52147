package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telravik.tool.utils.ContextHelper;

/**
 * Version of the installed app.
 */
public class AppSettings {

    public static String getVersionInfo() {
        Context context = ContextHelper.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
