/*
 * Persists the user's authorization answer in a private SharedPreferences file and feeds it into
 * the AuthorizationManager singleton. loadFromDatabase must run first: it opens the store and
 * loads both flags, and until then saveAuthorization drops writes because store is null.
 */
package com.zx.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's stored state: whether the user was asked for authorization and what was answered.
 */
public class AppState {
    private static final String NAME = "zx_app_state";
    private static final String KEY_ASKED = "asked";
    private static final String KEY_AUTHORIZED = "authorized";
    private static SharedPreferences store;

    public static void loadFromDatabase(Context context) {
        store = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        AuthorizationManager.Holder.instance.load(store.getBoolean(KEY_ASKED, false), store.getBoolean(KEY_AUTHORIZED, false));
    }

    static void saveAuthorization(boolean authorized) {
        if (store != null) {
            // asked is always written as true together with the answer; apply() writes in the
            // background.
            store.edit().putBoolean(KEY_ASKED, true).putBoolean(KEY_AUTHORIZED, authorized).apply();
        }
    }
}
