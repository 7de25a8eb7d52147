/*
 * Runs the app's first start under Robolectric: the Application is CommonApp, ARouter's route
 * tables are loaded, and the launch intent names MainActivity. Tabs are saved into the main cache
 * first, because the tab request fails and the presenter falls back to the cached tabs. Agreeing
 * to the consent starts the SDK, and then the tabs are laid out. The second test recreates
 * MainActivity and checks that the consent fragment is not doubled and that disagreeing finishes
 * the Activity.
 */
package com.calvevan.major.module.main;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.R;
import com.calvevan.major.base.utils.CommonApp;
import com.calvevan.major.module.fragment.EmptyFragment;
import com.calvevan.major.module.main.model.MainCacheDataModel;
import com.xm.ark.adcore.core.AdCoreManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsLauncherShowsItsFirstScreenAndConsentStartsTheSdkAndTheTabs() throws Exception {
        CommonApp app = (CommonApp) RuntimeEnvironment.getApplication();
        // Robolectric created the manifest's Application, and getInstance returns that same
        // object.
        assertSame(app, CommonApp.getInstance());
        // ARouter started with the route tables: its own services resolve
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(launch.getComponent().getClassName().equals(MainActivity.class.getName()));

        // the tabs an earlier start kept from the server (the server's host is hidden: its request fails)
        new MainCacheDataModel(app).saveTabs("[{\"id\":3,\"index\":2,\"type\":1,\"title\":\"Mine\"},"
                + "{\"id\":7,\"index\":1,\"type\":4,\"title\":\"Ad\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.main_tab_bar));
        assertTrue(activity.getWindow().getDecorView().isShown());

        // first start: the privacy consent shows; agreeing starts the ad SDK
        assertFalse(AdCoreManager.isSdkInitialized());
        Fragment consent = activity.getSupportFragmentManager().findFragmentByTag("privacy");
        consent.requireView().findViewById(com.calvevan.base.R.id.agree_button).performClick();
        // Runs the work posted by the agree click before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(app.isPrivacyAgreed());
        assertTrue(AdCoreManager.isSdkInitialized());

        // then the tabs: the tab request ends in its error path, the presenter shows the cached tabs in index order
        LinearLayout tabBar = activity.findViewById(R.id.main_tab_bar);
        await(() -> tabBar.getChildCount() > 0);
        // Two tabs sorted by index: "Ad" (index 1) first, then "Mine" (index 2).
        assertEquals(2, tabBar.getChildCount());
        assertEquals("Ad", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("Mine", ((TextView) tabBar.getChildAt(1)).getText().toString());
        ShadowLooper.idleMainLooper();
        // Once the posted tab work has run, the fragment container holds an EmptyFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof EmptyFragment);
    }

    @Test
    public void consentShownAgainAfterRecreationIsTheOneDialogAndAnswersTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the Activity and builds a new one. The fragment manager restores the
        // consent fragment, and the filter below shows the new Activity added no second copy.
        controller.recreate();
        MainActivity activity = controller.get();
        List<Fragment> consents = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "privacy".equals(f.getTag())).collect(Collectors.toList());
        assertEquals(1, consents.size());
        // Disagreeing finishes the new Activity, which shows the restored fragment answers the new
        // instance and not the destroyed one.
        consents.get(0).requireView().findViewById(com.calvevan.base.R.id.disagree_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
