/*
 * Stand-in for TongDun's device-fingerprint SDK (cn.tongdun.android.shell.FMAgent), which no package
 * registry serves. Only the members the app calls. The black box is made on the device from what Android
 * tells of it (maker, model, system version, a device id kept in the app's SharedPreferences, the time it
 * was made), Base64-encoded; the real SDK collects more and encrypts it. init() makes it on a worker thread
 * and hands it to the option's callback; onEvent() gives it back at once (made now if init has not yet).
 */
package cn.tongdun.android.shell;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import cn.tongdun.android.shell.inter.FMCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class FMAgent {
    private static final String PREFS = "cn.tongdun.android";
    private static final String KEY_DEVICE = "device_id";
    private static volatile String blackBox;

    private FMAgent() {
    }

    public static void init(final Context context, final TDOption option) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            String box = blackBox(app);
            FMCallback callback = option == null ? null : option.callback;
            if (callback != null) {
                callback.onEvent(box);
            }
        }, "FMAgent").start();
    }

    public static String onEvent(Context context) {
        return blackBox(context.getApplicationContext());
    }

    private static synchronized String blackBox(Context context) {
        if (blackBox == null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String device = sp.getString(KEY_DEVICE, null);
            if (device == null) {
                device = UUID.randomUUID().toString();
                sp.edit().putString(KEY_DEVICE, device).apply();
            }
            String profile = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT + "|" + device
                    + "|" + System.currentTimeMillis();
            blackBox = Base64.encodeToString(profile.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        return blackBox;
    }

    public static final class Builder {
        private FMCallback callback;

        public Builder production(boolean production) {
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(callback);
        }
    }
}
