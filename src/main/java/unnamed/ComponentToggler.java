/*
 * Sets a component's enabled state through PackageManager, writing only when the current setting
 * differs from the target.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Turns one of the app's components (a widget receiver) on or off.
 */
public class ComponentToggler {

    public static void setComponentEnabled(Context context, ComponentName component, boolean enabled) {
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        PackageManager pm = context.getPackageManager();
        // Compares against the stored setting; a component still in
        // COMPONENT_ENABLED_STATE_DEFAULT differs from both targets and is therefore always
        // written.
        if (pm.getComponentEnabledSetting(component) != state) {
            // DONT_KILL_APP keeps the app's process alive while the component state changes.
            pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        }
    }
}
