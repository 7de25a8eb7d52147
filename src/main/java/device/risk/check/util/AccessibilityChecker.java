/*
 * Reports whether accessibility is switched on in secure settings with at least one enabled
 * service listed. Both must hold: the flag has to equal 1 and the service list must be non-empty,
 * and any exception while reading them yields false.
 */
package device.risk.check.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 检查系统设置里是否开启了辅助功能服务
 */
public class AccessibilityChecker {

    public static final AccessibilityChecker instance = new AccessibilityChecker();

    public boolean isServiceEnabled(Context context) {
        try {
            int enabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            String services = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            return enabled == 1 && !TextUtils.isEmpty(services);
        } catch (Exception e) {
            return false;
        }
    }
}
