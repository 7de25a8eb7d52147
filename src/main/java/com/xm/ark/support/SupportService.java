/*
 * Turns each support-module request into an Android activity launch or a call to a helper class
 * such as FunctionEntrance or AddCoinDialog. Winning dialogs, the withdraw page and the sign-in
 * page are opened as activities with Intent.FLAG_ACTIVITY_NEW_TASK. They are started either from
 * the caller's context or from the application context held by AdCoreManager. Button title, scene
 * path and dialog config reach the target activity as intent extras under decoded keys, so the
 * receiving activity must read the same keys.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.views.others.AddCoinDialog;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportService extends BaseModuleService implements ISupportService {

    // Starts the given activity in a new task, reusing the passed intent if there is one
    private void startActivityCommon(Context context, Class<?> activityClass, Intent intent) {
        // With no caller intent a fresh one is made; a caller's intent keeps its extras, and only
        // its target class and flags are replaced.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, activityClass);
        // setFlags overwrites any flags already on a caller's intent rather than adding to them,
        // leaving only FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void LaunchGeneralDialog(Context context, int activtype, String btn_title, SceneAdPath path) {
        Intent intent = new Intent();

        // Only activtype 2 selects GeneralWinningDialog2; any other value, for example 0, 1 or 3,
        // falls through to GeneralWinningDialog.
        if (activtype == 2) {
            intent.setClass(context, GeneralWinningDialog2.class);
        } else {
            intent.setClass(context, GeneralWinningDialog.class);
        }
        // The title and the scene path go under two separate decoded keys that the dialog activity
        // reads back.
        intent.putExtra(StringDecoder.decode(""), btn_title);
        intent.putExtra(StringDecoder.decode(""), path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);

    }

    @Override
    public void launchAgreementPage(Context context) {
        FunctionEntrance.launchAgreementPage(context);
    }

    @Override
    public void launchPolicyPage(Context context) {
        FunctionEntrance.launchPolicyPage(context);
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        startActivityCommon(context, WithdrawActivity.class, null);
    }

    @Override
    public void openAddCoinDialog(Context context, JSONObject config) {
        AddCoinDialog.open(context, config);
    }

    @Override
    public void openJddDialog(Context context, int source, long coin, SceneAdPath scene) {

    }

    @Override
    public void openSignFuliActivity(Context context, Intent intent) {
        startActivityCommon(context, SceneSdkSignFuliActivity.class, intent);
    }

    @Override
    public void recordLastAutoShowRewardDialogTime(String adId) {
    }

    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
        return false;
    }

    @Override
    public void showZjtxNewUserDialog(String configStr) {

    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean config, @NonNull SceneAdPath path) {
        // The intent targets the application context instead of a caller's context, so
        // FLAG_ACTIVITY_NEW_TASK must be set before startActivity is called.
        Intent intent = new Intent(AdCoreManager.getAppContext(), GeneralWinningDialog.class);
        intent.putExtra(StringDecoder.decode(""), config);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), path);
        // Unlike LaunchGeneralDialog, this calls startActivity directly on the application context
        // instead of going through AppUtils.startActivitySafely.
        AdCoreManager.getAppContext().startActivity(intent);
    }

    @Override
    public void showGeneralWinningDialog(String configJson, @NonNull SceneAdPath path) {
        try {
            // Malformed configJson throws JSONException here, which the catch below handles, so no
            // dialog is launched.
            JSONObject json = new JSONObject(configJson);

            // optString returns an empty string when the key is absent, so a dialog is still
            // launched in that case. The nested config is forwarded as a string, not as a
            // GeneralWinningDialogBean.
            String dialogConfig = json.optString(StringDecoder.decode(""));

            Intent intent = new Intent(AdCoreManager.getAppContext(), GeneralWinningDialog.class);
            intent.putExtra(StringDecoder.decode(""), dialogConfig);
            intent.putExtra(StringDecoder.decode(""), path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdCoreManager.getAppContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean config, @NonNull SceneAdPath path) {
        // Same steps as the bean overload of showGeneralWinningDialog, but the intent targets
        // GeneralWinningDialog2.
        Intent intent = new Intent(AdCoreManager.getAppContext(), GeneralWinningDialog2.class);
        intent.putExtra(StringDecoder.decode(""), config);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), path);
        AdCoreManager.getAppContext().startActivity(intent);
    }

    @Override
    public void showSignInDialog(String configJson, SceneAdPath path) {

    }

    @Override
    public void showSignInDialog(SignInDialogBean config, SceneAdPath path) {

    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean config, SceneAdPath path) {

    }

}
