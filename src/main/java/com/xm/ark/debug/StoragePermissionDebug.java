/*
 * Asks for external storage access and, once it is granted, builds a debug menu whose entries open
 * ad debugging panels for the held activity. requestStoragePermission picks the route: all-files
 * access when the app both targets and runs on Android R or later, otherwise a runtime request
 * through PermissionUtils. checkStoragePermission builds the menu on grant and shows a toast on
 * denial.
 */
package com.xm.ark.debug;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.DebugToolsBuilder;
import com.xm.ark.debugtools.DebugMenu;
import com.xm.ark.debugtools.model.DebugModel;

/**
 * 申请内存卡权限处理类
 *
 */
public class StoragePermissionDebug {

    private final Activity activity;

    public StoragePermissionDebug(Activity activity) {
        this.activity = activity;
    }

    /**
     * 申请存储空间权限
     *
     * @param simpleCallback PermissionUtils.SimpleCallback
     */
    public static void requestStoragePermission(Activity activity, final PermissionUtils.SimpleCallback simpleCallback) {
        // Both the target SDK and the device must be R or later. An app targeting a lower level
        // still gets the runtime request on a newer device.
        if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestManageStorage(activity, simpleCallback);
        } else {
            PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(simpleCallback)
                    .request();
        }
    }

    /**
     * 申请全部存储权限
     *
     * @param simpleCallback PermissionUtils.SimpleCallback
     */
    @TargetApi(Build.VERSION_CODES.R)
    private static void requestManageStorage(Activity activity, final PermissionUtils.SimpleCallback simpleCallback) {
        // If all-files access is already held, onGranted is called at once, and a null callback is
        // skipped.
        if (Environment.isExternalStorageManager()) {
            if (null != simpleCallback) {
                simpleCallback.onGranted();
            }
        } else {
            // Without access, a settings screen is opened for result with request code 99. Its
            // data is the decoded prefix plus this package name, and the callback is not called on
            // this branch.
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + activity.getPackageName()));
            activity.startActivityForResult(intent, 99);
        }
    }

    //----------------------------------------- debug logic start -----------------------------------------
    private DebugMenu debugMenu;

    /**
     * Each opener builds a fresh panel for the activity every time its menu entry is picked.
     */
    private void openAdLogPage() {
        new ADLogPageDebug(activity).showPanel();
    }

    private void openAdShowDebug() {
        new AdShowDebug(activity).show2();
    }

    private void openAdSourceInterceptDebug() {
        new ADSourceInterceptDebug(activity).show();
    }

    private void openCheckShowDebug() {
        new CheckShowDebug(activity).showDebugPanel();
    }

    /**
     * 检查内存卡权限并跳转到对应界面
     */
    public void checkStoragePermission() {
        requestStoragePermission(activity, new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                buildDebugMenu();

            }

            @Override
            public void onDenied() {
                ToastUtils.showSingleToast(activity, StringDecoder.decode(""));
            }
        });
    }

    /**
     * 构造DebugMenu菜单栏
     */
    private void buildDebugMenu() {
        // Entries are added in order: log page, information display, information edit, ad show,
        // check show, source intercept. The field keeps the object the add chain returns, build()
        // is then called on it, and each grant replaces it.
        DebugModel infoModel = InformationDisplay.buildDebugModel(activity);
        DebugModel infoEditModel = InformationEdit.buildInfoModel(activity);

        (debugMenu = DebugToolsBuilder.create(AdCoreManager.getAppContext())
                .add(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> openAdLogPage()))
                .add(infoModel)
                .add(infoEditModel)
                .add(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> openAdShowDebug()))
                .add(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> openCheckShowDebug()))
                .add(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> openAdSourceInterceptDebug())))
                .build();
    }

    //----------------------------------------- debug logic end -----------------------------------------

}
