package com.calvevan.major.business.fake.wifilist;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.WifiNetwork;

@RunWith(RobolectricTestRunner.class)
public class FakeWifiListAppTest {

    /** The smallest page on the list base: it records what the base hands it. */
    public static class ListPage extends BaseFakeWifiListFragment<ViewBinding> {
        final List<String> shown = new ArrayList<>();

        @Override
        public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            return () -> root;
        }

        @Override
        public void initView() {
        }

        @Override
        public void refreshView() {
        }

        @Override
        public void showWifiList(List<? extends WifiNetwork> list) {
            for (WifiNetwork network : list) {
                shown.add(network.ssid + " " + network.level + " open=" + network.open);
            }
        }

        @Override
        public void showLoading() {
            shown.add("loading");
        }

        @Override
        public void hideLoading() {
            shown.add("loaded");
        }
    }

    @Test
    public void listLoadsFromTheScanResultsOnceLocationIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowApplication) Shadow.extract(app)).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ((ShadowWifiManager) Shadow.extract(wifiManager)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("cafe", "00:00:00:00:00:01", "[ESS]", -75, 2412),
                // a second, weaker access point of the same network: the strongest entry stays
                ShadowScanResult.newInstance("home", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -85, 2437),
                ShadowScanResult.newInstance("home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -40, 5180)));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListPage page = new ListPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("loading", "loaded", "home -40 open=false", "cafe -75 open=true"), page.shown);
    }
}
