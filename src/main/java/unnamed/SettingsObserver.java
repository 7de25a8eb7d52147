/*
 * ContentObserver that passes every change notification to a KeyChangeListener, along with the
 * type and setting name fixed at construction.
 */
package unnamed;

import android.database.ContentObserver;

public class SettingsObserver extends ContentObserver {
    private KeyChangeListener listener;
    private String settingName;
    private int type;

    SettingsObserver(KeyChangeListener listener, int type, String settingName) {
        // No Handler is given, so onChange is not posted to a looper and runs on the thread that
        // delivers the change.
        super(null);
        this.listener = listener;
        this.type = type;
        this.settingName = settingName;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        // The selfChange flag is ignored, and with a null listener changes are silently dropped.
        KeyChangeListener keyChangeListener = this.listener;
        if (keyChangeListener != null) {
            keyChangeListener.onSettingChanged(this.type, this.settingName);
        }
    }
}
