package com.calvevan.major.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.R;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsLauncherShowsItsFirstScreenAndConsentStartsTheSdk() {
        CommonApp app = (CommonApp) RuntimeEnvironment.getApplication();
        assertSame(app, CommonApp.getInstance());
        // ARouter started with the route tables: its own services resolve
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(launch.getComponent().getClassName().equals(MainActivity.class.getName()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.main_tab_bar));
        assertTrue(activity.getWindow().getDecorView().isShown());

        // first start: the privacy consent shows; agreeing starts the ad SDK, whose start stops at the hidden-key
        // clash (CoreSdkStartTest), so the main page's tabs never come
        assertFalse(AdCoreManager.isSdkInitialized());
        Fragment consent = activity.getSupportFragmentManager().findFragmentByTag("privacy");
        View agree = consent.requireView().findViewById(com.calvevan.base.R.id.agree_button);
        assertThrows(ClassCastException.class, agree::performClick);
        assertTrue(app.isPrivacyAgreed());
        assertFalse(AdCoreManager.isSdkInitialized());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.main_tab_bar)).getChildCount());
    }
}
