/*
 * PageService implementation whose only working path opens ARouterShellActivity for a tab name;
 * doLaunch always returns false and the other launch methods have empty bodies.
 * checkLaunchARouterShellActivity reports whether FragmentRouter has that route, but launching
 * does not check it.
 */
package com.xm.wifi.page;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.activity.FragmentRouter;

@Keep
public class CommonPageService implements PageService {

    @Override
    public boolean doLaunch(String url) {
        return false;
    }

    public void launchMeditationActivity(String adPosId) {
    }

    public void launchSettingActivity() {
    }

    public void launchPreventRubNetActivity() {
    }

    public void launchDisconnectRemindActivity() {
    }

    public void launchMemoryCleanActivity() {
    }

    public void launchAppInfoActivity() {
    }

    public void launchDirectLinkActivity() {
    }

    public void launchAboutUsActivity() {
    }

    public void launchMeditationActivity() {
    }

    @Override
    public boolean checkLaunchARouterShellActivity(String tabName) {
        return FragmentRouter.hasRoute(tabName);
    }

    @Override
    public void launchARouterShellActivity(String tabName) {
        // When there is no top activity, the call does nothing and reports no error.
        Context activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ARouterShellActivity.class);
            // The tab name travels as an intent extra for the shell activity to read.
            intent.putExtra(StringDecoder.decode(""), tabName);
            activity.startActivity(intent);
        }
    }
}
