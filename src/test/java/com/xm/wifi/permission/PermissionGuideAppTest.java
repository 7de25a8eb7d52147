/*
 * Tests the permission guide's callback sequence for a location permission. The callback turns
 * each call into a short string in one ordered list, so an assertion checks both which calls
 * happened and their order. In the first test the permission is denied, which must give a start
 * event and then a failed result. After it is granted, a second run must report it as already
 * granted without asking again. The second test checks that a request with no callback, for a
 * permission already granted, never reaches the activity's permission request.
 */
package com.xm.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideAppTest {
    /**
     * Holds the callback events in call order; it is cleared between the two phases of the first
     * test.
     */
    private final List<String> events = new ArrayList<>();

    private final PermissionGuideCallback callback = new PermissionGuideCallback() {
        @Override
        public void onResult(boolean isAllGrant, List<String> alreadyGranted, List<String> totalDenied,
                             List<String> permanentDenied) {
            // Only the denied list goes into the event, so the assertions do not depend on the
            // granted or permanently denied lists.
            events.add("result " + isAllGrant + " denied=" + totalDenied);
        }

        @Override
        public void onAlreadyGranted(List<String> permissionGranted) {
            events.add("granted " + permissionGranted);
        }

        @Override
        public void onRequestStart(List<String> permissions) {
            events.add("start " + permissions);
        }

        @Override
        public void onRationaleNeeded(List<String> permissionRationaled) {
            events.add("rationale " + permissionRationaled);
        }
    };

    @Test
    public void guideAsksThenReportsDeniedAndLaterReportsGranted() {
        String location = Manifest.permission.ACCESS_FINE_LOCATION;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionRequest request = new PermissionRequest(new String[]{location}, callback, 0, "");

        PermissionGuideOverrideActivity.startPermissionGuide(activity, request);
        // Idling lets the guide's posted work issue the permission request before the shadow is
        // read.
        ShadowLooper.idleMainLooper();
        // The shadow's last request supplies the request code and permissions that the denial
        // reply must echo.
        ShadowActivity.PermissionsRequest asked = ((ShadowActivity) Shadow.extract(activity)).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // The expected order is the start event, then a result with isAllGrant false and the
        // location permission listed as denied.
        assertEquals(List.of("start [" + location + "]", "result false denied=[" + location + "]"), events);

        events.clear();
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowApplication) Shadow.extract(app)).grantPermissions(location);
        PermissionGuideOverrideActivity.startPermissionGuide(activity, request);
        // The assertion runs with no looper idle, so the already-granted report must come before
        // startPermissionGuide returns, with no start event.
        assertEquals(List.of("granted [" + location + "]"), events);
    }

    /** A request without a callback for a permission already granted ends without asking. */
    @Test
    public void requestWithoutCallbackForAGrantedPermissionEnds() {
        String location = Manifest.permission.ACCESS_FINE_LOCATION;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(location);

        PermissionGuideOverrideActivity.startPermissionGuide(activity, new PermissionRequest(new String[]{location}, null, 0, ""));
        // A null last request means the activity was never asked for any permission.
        assertNull(((ShadowActivity) Shadow.extract(activity)).getLastRequestedPermission());
    }
}
