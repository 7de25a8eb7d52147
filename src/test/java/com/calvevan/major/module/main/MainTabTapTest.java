/*
 * A later start: consent is already stored and two tabs are cached. One is an ad tab (type 4)
 * whose style carries a web address, and the other is a page tab (type 1). The test checks that
 * tapping the page tab swaps the page in the fragment container, and that tapping the ad tab
 * starts the web Activity with that address while leaving the current page in place.
 */
package com.calvevan.major.module.main;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calvevan.major.R;
import com.calvevan.major.base.utils.CommonApp;
import com.calvevan.major.module.main.model.MainCacheDataModel;
import com.xm.wifi.web.component.ClientCommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTabTapTest {

    /**
     * A later start (the consent given, tabs an earlier start cached: the tabs request fails on the hidden host):
     * a page tab's tap shows its page; an ad tab's tap dispatches its launch (here a web page) and keeps the page.
     */
    @Test
    public void pageTabShowsItsPageAndAdTabDispatchesItsLaunch() throws Exception {
        CommonApp app = CommonApp.getInstance();
        app.agreePrivacy();
        // The style is a JSON string nested inside the JSON, hence the doubled escaping. The inner
        // object holds the ad's address.
        new MainCacheDataModel(app).saveTabs("[{\"id\":7,\"index\":1,\"type\":4,\"title\":\"Ad\","
                + "\"style\":\"{\\\"\\\":{\\\"\\\":\\\"https://example.test/ad\\\"}}\"},"
                + "{\"id\":3,\"index\":2,\"type\":1,\"title\":\"Mine\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.main_tab_bar);
        // Both tabs must be in the bar before the test clicks them by index.
        await(() -> tabBar.getChildCount() == 2);
        // Lets the first page attach before it is recorded.
        ShadowLooper.idleMainLooper();
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);

        // Child 1 is "Mine", because "Ad" has the lower index and comes first.
        tabBar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertNotSame(first, mine);
        assertTrue(mine.isResumed());

        // The ad tab starts an Activity instead of switching the page.
        tabBar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientCommonWebActivity.class.getName(), launched.getComponent().getClassName());
        // The address from the tab's style reaches the intent's extras.
        assertEquals("https://example.test/ad", launched.getStringExtra(""));
        // The same fragment instance is still shown, so the ad tap did not replace the page.
        assertSame(mine, activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
    }
}
