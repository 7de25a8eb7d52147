/*
 * Feeds broadcasts straight into WifiConnectionReceiver with the SDK level forced to 28. It checks
 * that onConnected is called only once the shadowed WifiManager's connection info matches the
 * chosen scan result. setScanResult first gives the receiver its target. A broadcast while the
 * connection info is empty must report nothing. A second broadcast after the BSSID and an IP
 * address are set must report exactly one connected event.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectAppTest {

    @Test
    public void receiverReportsConnectedOnlyOnceTheDeviceIsOnTheChosenAccessPoint() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<String> events = new ArrayList<>();
        // Error codes are recorded by enum name, so a wrong path shows up in the assert message as
        // the code that came instead of "connected".
        WifiConnectionReceiver receiver = new WifiConnectionReceiver(new WifiConnectionCallback() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onConnectionFailed(ConnectionErrorCode errorCode) {
                events.add(errorCode.name());
            }
        }, wifiManager);
        // The BSSID here must equal the one later set on WifiInfo; the same SSID "home" is passed
        // again to setScanResult.
        ScanResult target = ShadowScanResult.newInstance("home", "aa:bb:cc:dd:ee:ff", "[WPA2-PSK-CCMP]", -50, 2412);
        receiver.setScanResult(target, "home", (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        // the pre-Android-10 path (on 10+ the receiver only reports authentication errors, read by hidden keys);
        // the action names it compares with are hidden strings: here the empty one
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        receiver.onReceive(context, new Intent(""));
        // An empty list means the receiver neither connected nor reported a failure while the
        // device was not on the target.
        assertEquals(0, events.size());

        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = Shadow.extract(info);
        // This is the same BSSID as the target scan result, which makes the connection info match
        // it.
        shadowInfo.setBSSID("aa:bb:cc:dd:ee:ff");
        // setInetAddress is not public on WifiInfo, so it is called by reflection to give the
        // connection an IPv4 address.
        ReflectionHelpers.callInstanceMethod(info, "setInetAddress",
                ReflectionHelpers.ClassParameter.from(InetAddress.class, InetAddress.getByName("192.168.0.1")));
        ShadowWifiManager shadowWifi = Shadow.extract(wifiManager);
        shadowWifi.setConnectionInfo(info);
        receiver.onReceive(context, new Intent(""));
        // SDK_INT is restored before the assert, so a failing assert still leaves the real value
        // for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        assertEquals(List.of("connected"), events);
    }
}
