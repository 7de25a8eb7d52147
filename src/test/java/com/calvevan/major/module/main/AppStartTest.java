package com.calvevan.major.module.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.R;
import com.calvevan.major.base.utils.CommonApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsThenLauncherShowsItsFirstScreen() {
        CommonApp app = (CommonApp) RuntimeEnvironment.getApplication();
        assertSame(app, CommonApp.getInstance());
        // ARouter started with the route tables: its own services resolve
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(launch.getComponent().getClassName().equals(MainActivity.class.getName()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.main_tab_bar));
        assertTrue(activity.getWindow().getDecorView().isShown());
    }
}
