/*
 * Opens a private SharedPreferences file by name on each getPrefs call and wraps it in Prefs,
 * whose getString and putString read and write single strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvevan.major.base.utils.CommonApp;

/**
 * 应用的本地键值存储，按名称分文件
 */
public class KeyValueStore {

    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public Prefs getPrefs(String name) {
        // Needs CommonApp to hold a context already; the context is fetched on each call, not
        // cached.
        Context context = CommonApp.getInstance().getContext();
        // MODE_PRIVATE limits the file to this app, and Android returns the same SharedPreferences
        // object for the same name, so Prefs wrappers share the same data.
        return new Prefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static class Prefs {
        private final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public Prefs putString(String key, String value) {
            // apply updates memory at once and writes to disk in the background, so the value may
            // not yet be on disk when this returns.
            preferences.edit().putString(key, value).apply();
            // Returns this so puts can be chained; each put still runs its own edit and apply.
            return this;
        }
    }
}
