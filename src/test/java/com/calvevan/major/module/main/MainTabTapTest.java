package com.calvevan.major.module.main;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.calvevan.major.R;
import com.calvevan.major.base.utils.CommonApp;
import com.calvevan.major.module.main.model.MainCacheDataModel;
import com.calvevan.major.module.mine.MineFrag;
import com.xm.wifi.web.component.ClientCommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTabTapTest {

    /** An ad tab opens its launch (here a web page, its launch keys being hidden) and is not selected. */
    @Test
    public void adTabTapOpensItsLaunchInsteadOfAPage() throws Exception {
        CommonApp app = (CommonApp) RuntimeEnvironment.getApplication();
        app.agreePrivacy();
        new MainCacheDataModel(app).saveTabs("[{\"id\":3,\"index\":1,\"type\":1,\"title\":\"Mine\"},"
                + "{\"id\":7,\"index\":2,\"type\":4,\"title\":\"Ad\",\"style\":\"{\\\"\\\":{\\\"\\\":\\\"https://ad.test/page\\\"}}\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.main_tab_bar);
        await(() -> tabBar.getChildCount() == 2);
        ShadowLooper.idleMainLooper();

        tabBar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientCommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MineFrag);
    }
}
