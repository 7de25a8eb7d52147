/*
 * Stand-in for ShuMeng's device-ID SDK (cn.shuzilm.core.Main), which no package registry serves.
 * Only the members the app calls. The query id is a device id made once on this device and kept in the
 * app's SharedPreferences (the real SDK derives it from the device and its server); the open anonymous id
 * (OAID) needs the phone maker's id service, which this device has not, so it comes back empty.
 * Answers come asynchronously on the main thread, as listeners of the SDK expect them.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class Main {
    private static final String PREFS = "cn.shuzilm.core";
    private static final String KEY_QUERY_ID = "query_id";

    private Main() {
    }

    /** The id is made on the device: no app key or server setting is needed. */
    public static void init(Context context, String key) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int option, Listener listener) {
        final String id = queryId(context);
        deliver(listener, id);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        deliver(listener, "");
    }

    private static synchronized String queryId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_QUERY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_QUERY_ID, id).apply();
        }
        return id;
    }

    private static void deliver(final Listener listener, final String id) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }
}
