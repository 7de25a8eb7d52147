/*
 * Sorts a permission request into groups and decides whether to report a result at once, ask the
 * system through PermissionX, or also show a guide screen. Permissions missing from the manifest
 * are set aside. The rest are split by granted state, the time limit and
 * PermissionHelper.shouldShowGuide, and only the last group is actually requested. Every callback
 * call is skipped when the request has no callback.
 */
package com.xm.wifi.permission;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.telravik.tool.utils.permission.PermissionGuideActivity;
import com.telravik.tool.utils.AdCoreManager;
import com.telravik.tool.utils.LogUtils2;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideOverrideActivity extends PermissionGuideActivity {

    private static final String EXTRA_TIP = StringDecoder.decode("");

    public static void startPermissionGuide(FragmentActivity activity, PermissionRequest request) {
        // An activity that is finishing or destroyed cannot host the request or start the guide,
        // so nothing is reported at all.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<String> alreadyGrantedPermissions = new ArrayList<>();
        List<String> grantedPermissions = new ArrayList<>();

        List<String> needRequestPermissions = new ArrayList<>();
        List<String> needPermissionsWithGuide = new ArrayList<>();
        List<String> needPermissionsRequestStart = new ArrayList<>();

        List<String> disabledPermissions = new ArrayList<>();

        PermissionGuideCallback callback = request.permissionTips;
        long timeout = request.timeout;

        // 先排除异常权限
        List<String> currentPermissions = PermissionUtils.getPermissions();
        // PermissionUtils.getPermissions returns the permissions declared in the manifest, so
        // alreadyGrantedPermissions holds the declared ones, granted or not, and
        // disabledPermissions holds the undeclared ones.
        for (String permission : request.permissions) {
            boolean isGranted = currentPermissions.contains(permission);

            if (isGranted) {
                alreadyGrantedPermissions.add(permission);
            }
            if (!isGranted) {
                disabledPermissions.add(permission);
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + permission + StringDecoder.decode("");
            }
        }

        // Below API 23 permissions are granted at install time, so every declared permission is
        // reported as granted, and the result is all-granted only when no permission was
        // undeclared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 系统 SDK < 23 时，默认全部权限已授权
            grantedPermissions.addAll(alreadyGrantedPermissions);
            if (callback != null) {
                callback.onResult(disabledPermissions.isEmpty(), grantedPermissions, disabledPermissions, needPermissionsWithGuide);
            }
            return;
        }

        boolean applyTimeLimit = timeout > 0;
        // The branches are checked in order, so each permission lands in exactly one group. For
        // example, with A granted, B not granted, no time limit and no guide for B, the groups are
        // granted [A] and request-start [B].
        for (String permission : alreadyGrantedPermissions) {
            if (PermissionX.isGranted(CommonApp.getInstance().getContext(), permission)) {
                grantedPermissions.add(permission);
            } else if (applyTimeLimit && PermissionHelper.isWithinTimeout(permission, timeout)) {
                needRequestPermissions.add(permission);
            } else if (PermissionHelper.shouldShowGuide(activity, permission)) {
                needPermissionsWithGuide.add(permission);
            } else {
                needPermissionsRequestStart.add(permission);
            }
        }

        // Everything that still needs the user: undeclared permissions, permissions within the
        // time limit, and permissions that need a guide.
        List<String> needRequestPermission = new ArrayList<>();
        needRequestPermission.addAll(disabledPermissions);
        needRequestPermission.addAll(needRequestPermissions);
        needRequestPermission.addAll(needPermissionsWithGuide);

        // This list stays empty, so early results always report no granted permissions.
        List<String> dismissPermissions = new ArrayList<>();
        if (grantedPermissions.size() > 0) {
            if (callback != null) callback.onAlreadyGranted(grantedPermissions);
            // With granted permissions and nothing to request now, the method stops here; if
            // everything was granted, only onAlreadyGranted fires, with no onResult.
            if (needPermissionsRequestStart.size() == 0) {
                if (needRequestPermission.size() > 0) {
                    if (callback != null) callback.onResult(false, dismissPermissions, needRequestPermission, needPermissionsWithGuide);
                }
                return;
            }
        }

        // Time-limited permissions trigger onRationaleNeeded but are not requested again; the
        // method stops here unless some permission is in the request-start group.
        if (needRequestPermissions.size() > 0) {
            if (callback != null) callback.onRationaleNeeded(needRequestPermissions);
            if (needPermissionsRequestStart.size() == 0) {
                if (callback != null) callback.onResult(false, dismissPermissions, needRequestPermission, needPermissionsWithGuide);
                return;
            }
        }

        if (needPermissionsWithGuide.size() > 0 && needPermissionsRequestStart.size() == 0) {
            if (callback != null) callback.onResult(false, dismissPermissions, needRequestPermission, needPermissionsWithGuide);
            return;
        }

        if (callback != null && needPermissionsRequestStart.size() > 0) {
            callback.onRequestStart(needPermissionsRequestStart);
        }

        // Only the request-start group goes to the system dialog, and its result arrives later in
        // the lambda.
        PermissionX.init(activity)
                .permissions(needPermissionsRequestStart)
                .request((allGranted, grantedList, deniedList) -> {
                    if (callback != null) {
                        List<String> permissionDisabledList = new ArrayList<>();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            for (String permission : deniedList) {
                                // A denied permission for which no rationale should be shown is
                                // treated as permanently denied and reported in the fourth list.
                                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                                    permissionDisabledList.add(permission);
                                }
                            }
                        }
                        callback.onResult(allGranted, grantedList, deniedList, permissionDisabledList);
                    }
                });
        String tip = request.message;
        LogUtils2.log(StringDecoder.decode("") + tip);
        if (TextUtils.isEmpty(tip)) {
            return;
        }

        // The guide step runs right after the request is issued, without waiting for its result.
        // It opens only when the tip is non-empty and one of the three PermissionHelper checks
        // holds for the request-start group.
        if (!PermissionHelper.isPermanentlyDenied(needPermissionsRequestStart)
                && !PermissionHelper.isOemRestricted(needPermissionsRequestStart)
                && !PermissionHelper.isBackgroundRestricted(needPermissionsRequestStart)) {
            return;
        }
        // The guide starts 200 ms later through AdCoreManager's delayed post, as a plain
        // PermissionGuideActivity with the tip as an extra.
        AdCoreManager.postDelayed(() -> {
            Intent intent = new Intent(activity, PermissionGuideActivity.class);
            intent.putExtra(EXTRA_TIP, tip);
            activity.startActivity(intent);
        }, 200L);
    }
}
