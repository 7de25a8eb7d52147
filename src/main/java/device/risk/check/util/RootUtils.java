/*
 * Treats the device as rooted when the build tags contain test-keys or any well-known su or
 * Superuser path exists. Checker is a stateless singleton; check stops at the first match and
 * returns false only when every test fails.
 */
package device.risk.check.util;

import android.os.Build;

import java.io.File;

/**
 * 检查手机是否已 root
 */
public class RootUtils {

    public static class Checker {

        public static final Checker instance = new Checker();

        private static final String[] SU_PATHS = {
                "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
                "/su/bin/su", "/system/app/Superuser.apk"
        };

        public boolean check() {
            String tags = Build.TAGS;
            // test-keys marks a build signed with the public test keys instead of release keys, as
            // on many custom builds.
            if (tags != null && tags.contains("test-keys")) {
                return true;
            }
            for (String path : SU_PATHS) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        }
    }
}
