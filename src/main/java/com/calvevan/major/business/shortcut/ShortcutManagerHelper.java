/*
 * Checks and requests pinned launcher shortcuts. isShortcutPinned reads the platform
 * ShortcutManager and matches ids exactly. pinShortcut builds a shortcut through the AndroidX
 * compat layer around the app's own launch intent. The ShortcutType's name is put in that intent
 * as an extra, so the opened activity can tell which shortcut started it. Both methods answer
 * false rather than throw when the device or app can't take part.
 */
package com.calvevan.major.business.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Pinned home-screen shortcuts: whether one is pinned, and asking the launcher to pin one.
 */
public class ShortcutManagerHelper {

    public static boolean isShortcutPinned(Context context, String id) {
        // ShortcutManager exists only from API 25 (N_MR1), so older devices always answer false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            // The comparison is exact and case-sensitive.
            if (info.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Asks the launcher to pin a shortcut that opens the app with the shortcut's type. */
    public static boolean pinShortcut(Context context, String id, ShortcutType type, int iconRes, String label) {
        // Launchers that don't support pin requests get no request at all.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        // There is no launch intent when the package has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.setAction(Intent.ACTION_VIEW);
        // The extra's key is the enum's class name and its value is the constant's name, for
        // example ShortcutType's name mapped to "PIN_SHORT_WIFI".
        intent.putExtra(ShortcutType.class.getName(), type.name());
        // An empty id or label falls back to the type's name, so id "" with type PIN_SHORT_WIFI
        // gets the id "PIN_SHORT_WIFI".
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id.isEmpty() ? type.name() : id)
                .setShortLabel(label.isEmpty() ? type.name() : label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        // True means the launcher took the request; the user may still decline. The null callback
        // means no confirmation comes back.
        return ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
