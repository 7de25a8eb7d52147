/*
 * Base for app activities. It applies locale-adapted resources, ARouter injection on create and on
 * each new intent, immersive status bar setup, and back-press delegation to a hosted
 * AbstractFragment. Subclasses tune this through shouldAdaptResources, isStatusBarTranslucent and
 * onPreCreate. They may also set contentFragment and loadingDialog, which this class reads in
 * onBackPressed and onDestroy.
 */
package com.xm.wifi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telravik.tool.statistics.internal.crashreport.MemoryUtil;
import com.telravik.tool.utils.ImmersiveUtils;
import com.xm.wifi.fragment.AbstractFragment;

import unnamed.LocaleManager;

public abstract class BaseActivity extends AppCompatActivity {
    protected Fragment contentFragment;
    protected Dialog loadingDialog;

    @Override
    public Resources getResources() {
        // Every getResources call goes through LocaleManager; subclasses returning false get reset
        // resources instead of adapted ones.
        if (shouldAdaptResources()) {
            return LocaleManager.getInstance().adaptResources(super.getResources());
        }
        return LocaleManager.getInstance().resetResources(super.getResources());
    }

    @Override
    public void onBackPressed() {
        // Let the hosted fragment consume the back press first.
        if (contentFragment != null
                && contentFragment instanceof AbstractFragment) {
            if (((AbstractFragment) contentFragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    protected boolean shouldAdaptResources() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclass work here happens ahead of the AppCompat setup.
        onPreCreate();
        super.onCreate(savedInstanceState);

        // Injection follows super.onCreate so ARouter reads the intent this activity was started
        // with.
        ARouter.getInstance().inject(this);

        // The flag is the inverse of isStatusBarTranslucent; ARouterShellActivity returns false,
        // so true is passed here.
        ImmersiveUtils.setImmersive(this, !isStatusBarTranslucent());
    }

    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    protected void onDestroy() {
        MemoryUtil.clearInputMethodFocus(this);
        super.onDestroy();
        // Dismissed and cleared so no dialog window outlives the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void onPreCreate() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes before inject so the injected values come from the new intent, not the
        // one that first started the activity.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

}
