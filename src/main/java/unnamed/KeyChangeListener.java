/*
 * Receives an int type and the name of the setting that changed.
 */
package unnamed;

/**
 * Told when a watched system setting changes.
 */
public interface KeyChangeListener {
    void onSettingChanged(int type, String settingName);
}
