/*
 * Creates CloundHomeFragment from its ARouter path and hosts it in a bare AppCompatActivity. The
 * first test grants location permission and fakes a connected Wi-Fi network with RSSI -60, so the
 * page shows the signal value and level. The second test grants nothing, so the page shows its
 * permission tip instead.
 */
package com.dalvebex.trafficclound.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvevan.major.base.utils.ext.FragmentExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CloundHomeAppTest {

    @Test
    public void routeOpensTheSignalPageWhichShowsTheConnectedWifiLevel() {
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowApplication) Shadow.extract(app)).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = Shadow.extract(info);
        shadowInfo.setRssi(-60);
        // setNetworkId is not public API, so it is called by reflection. Id 3 differs from the
        // platform's "no network" value of -1, so the info reads as a connected network.
        ReflectionHelpers.callInstanceMethod(info, "setNetworkId", ReflectionHelpers.ClassParameter.from(int.class, 3));
        ((ShadowWifiManager) Shadow.extract(wifiManager)).setConnectionInfo(info);
        wifiManager.setWifiEnabled(true);

        Fragment page = FragmentExt.createFragment("/clound/CloundHomeFragment");
        assertTrue(page instanceof CloundHomeFragment);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the looper
        // drain.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        CloundHomeFragment home = (CloundHomeFragment) page;
        // The RSSI is shown as is, and -60 is labelled "STRONGER".
        assertEquals("-60", home.getBinding().tvSignalValue.getText().toString());
        assertEquals("STRONGER", home.getBinding().tvSignalLevel.getText().toString());
        assertTrue(home.getBinding().tvSignalLevel.isShown());
    }

    @Test
    public void withoutLocationPermissionThePageShowsItsTip() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CloundHomeFragment home = (CloundHomeFragment) FragmentExt.createFragment("/clound/CloundHomeFragment");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        assertTrue(home.getBinding().tvSignalMoveTip.isShown());
        // The tip reads, in Chinese, "enable the permission first, then run signal detection",
        // split over two lines.
        assertEquals("请先开启权限\n进行信号检测", home.getBinding().tvSignalMoveTip.getText().toString());
    }
}
