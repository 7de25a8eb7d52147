/*
 * A shared instance over the "analytics_session" preferences. resetSession stores a fresh random
 * session_id together with its start time in milliseconds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The analytics session: a new one starts with {@link #resetSession()}.
 */
public class SessionManager {
    private static volatile SessionManager instance;
    private final SharedPreferences sp;

    private SessionManager(Context context) {
        sp = context.getSharedPreferences("analytics_session", Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity; only
                    // the first caller's context is ever used.
                    instance = new SessionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void resetSession() {
        // Both values go in one apply, so they change together. Readers of the same preferences
        // see them at once, while the write to disk happens later.
        sp.edit().putString("session_id", UUID.randomUUID().toString())
                .putLong("session_start", System.currentTimeMillis()).apply();
    }
}
