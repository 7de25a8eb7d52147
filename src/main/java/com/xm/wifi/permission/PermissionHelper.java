/*
 * Records in SpUtils when each permission was last requested, under the key prefix plus the
 * permission name. It combines that timestamp with PermissionX grant checks and the activity's
 * rationale flag to classify a permission's state. requestPermission writes the timestamps, and
 * isWithinTimeout, shouldShowGuide and isPermanentlyDenied read them, so these three can report
 * true only after a request made through this class. The request's result callback is empty, so
 * callers learn the outcome by checking the state again.
 */
package com.xm.wifi.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.major.base.utils.CommonApp;
import com.permissionx.guolindev.PermissionX;
import com.telravik.tool.utils.SpUtils;

import java.util.List;

/**
 * Permission state of the WiFi pages: granted, recently asked, to be guided to the settings; the request.
 */
public class PermissionHelper {
    /**
     * The full key is this prefix followed by the permission string, one entry per permission.
     */
    private static final String KEY_ASKED = "permission_asked_";

    public enum PermissionType {
        /**
         * Fine and coarse location are requested together.
         */
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        final String[] permissions;

        PermissionType(String... permissions) {
            this.permissions = permissions;
        }
    }

    /** The location permission the WiFi list needs. */
    public static boolean isPermissionGranted() {
        // Only fine location is checked, so a grant of coarse location alone counts as not
        // granted.
        return PermissionX.isGranted(CommonApp.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Asks for the permissions of the type from the given activity, or the one in front. */
    public static void requestPermission(Activity activity, PermissionType type) {
        // Falls back to the top activity. PermissionX needs a FragmentActivity, so any other host,
        // or none, returns without asking or recording.
        Activity host = activity != null ? activity : ActivityUtils.getTopActivity();
        if (!(host instanceof FragmentActivity)) {
            return;
        }
        for (String permission : type.permissions) {
            // Timestamps are written before the request, so they record the attempt even if the
            // user dismisses the dialog.
            SpUtils.putLong(KEY_ASKED + permission, System.currentTimeMillis());
        }
        PermissionX.init((FragmentActivity) host).permissions(type.permissions).request((allGranted, granted, denied) -> {
        });
    }

    /** The permission was asked for less than timeout ms ago. */
    public static boolean isWithinTimeout(String permission, long timeout) {
        // A stored value of 0 or less counts as never asked. E.g. asked at 10,000, now 40,000,
        // timeout 60,000: 30,000 < 60,000, so the result is true.
        long asked = SpUtils.getLong(KEY_ASKED + permission);
        return asked > 0 && System.currentTimeMillis() - asked < timeout;
    }

    /** Asked before, and the system will no longer show its dialog: only the settings page can grant it. */
    public static boolean shouldShowGuide(Activity activity, String permission) {
        // Before M there are no runtime requests, so the result is false. The rationale flag is
        // also false for a permission never asked, which is why the stored timestamp is checked
        // first.
        return SpUtils.getLong(KEY_ASKED + permission) > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Some of the permissions are denied for good (asked before and still not granted). */
    public static boolean isPermanentlyDenied(List<String> permissions) {
        Context context = CommonApp.getInstance().getContext();
        for (String permission : permissions) {
            // One permission in the list that was asked and is not granted is enough; an empty
            // list gives false.
            if (SpUtils.getLong(KEY_ASKED + permission) > 0 && !PermissionX.isGranted(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Permissions whose grant phone makers move to their own settings pages (background location). */
    public static boolean isOemRestricted(List<String> permissions) {
        // Only looks for background location in the list, with no API level check, unlike
        // isBackgroundRestricted.
        return permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** Background permissions, which Android 11+ grants only on the settings page. */
    public static boolean isBackgroundRestricted(List<String> permissions) {
        // R is API 30.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** Outcome of a permission request with its guide. */
    public interface PermissionCallback2 {
        void onDenied(@NonNull List<String> deniedList, @NonNull List<String> grantedList);

        void onGranted(@NonNull List<String> grantedList);

        void onDismiss();

        void onAlreadyGranted(@NonNull List<String> alreadyGrantedList);

        void onGuideShown();

        void onTimeout(long timeout, List<String> permissions);
    }
}
