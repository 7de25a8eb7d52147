package com.calvevan.major.business.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvevan.major.business.R;
import com.xm.ark.adcore.web.SceneWebFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebSceneSdkWebFragmentTest {

    /**
     * The app's SDK-web tab, shown in its host, adds the SDK web fragment with its web view. (The page load
     * builds the SDK's request header, which needs the SDK started: without it the load stops in
     * AdCoreManager.buildRequestHeader.)
     */
    @Test
    public void tabAddsTheSdkWebFragment() {
        SceneSdkWebFragment fragment = new SceneSdkWebFragment();
        Bundle args = new Bundle();
        args.putString("", "https://example.test/app-page");
        fragment.setArguments(args);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        Fragment child = fragment.getChildFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(String.valueOf(child), child instanceof SceneWebFragment);
        assertTrue(child.isResumed());
        assertNotNull(child.getView().findViewById(R.id.sign_fuli_webview));
    }
}
