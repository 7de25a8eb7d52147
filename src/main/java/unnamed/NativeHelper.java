/*
 * Static writers into SpUtils. Flags are stored under the caller's own key, while the name and
 * label go under two fixed keys. A later setName therefore overwrites the earlier name, and the
 * same holds for setLabel.
 */
package unnamed;

import com.telravik.tool.utils.SpUtils;

/**
 * Values a web page hands to the app's own side (flags, the user's nickname and label), kept in the app's store.
 */
public class NativeHelper {

    private static final String KEY_NAME = "native_nick_name";
    private static final String KEY_LABEL = "native_label";

    /**
     * Does the same write as saveFlag: both store a boolean under the key they are given.
     */
    public static void saveValue(String key, boolean value) {
        SpUtils.putBoolean(key, value);
    }

    public static void saveFlag(String flag, boolean value) {
        SpUtils.putBoolean(flag, value);
    }

    /**
     * Deletes the value stored under the flag's key, so a later read finds nothing stored there.
     */
    public static void removeFlag(String flag) {
        SpUtils.remove(flag);
    }

    public static void setName(String name) {
        SpUtils.putString(KEY_NAME, name);
    }

    public static void setLabel(String label) {
        SpUtils.putString(KEY_LABEL, label);
    }
}
