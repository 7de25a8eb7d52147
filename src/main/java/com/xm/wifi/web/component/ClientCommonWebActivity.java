/*
 * Web page activity reachable at an ARouter route. It reuses the ad SDK's CommonWebViewActivity
 * and, once the base class has finished onCreate, asks for location permission when the launching
 * intent's permission-type extra is LOCATION.
 */
package com.xm.wifi.web.component;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.wifi.permission.PermissionHelper;
import com.xm.wifi.web.data.WebPermissionType;

/**
 * 属于网页形式的常规功能
 *
 */
@Route(path = "/wifi/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {
    public static final String PERMISSION_TYPE_EXTRA = StringDecoder.decode("");

    private void initWindow() {
    }


    private void requestLocationPermission() {
        // A missing extra, or one of another type, gives null, which fails the LOCATION check, so
        // no request is made.
        WebPermissionType webPermissionType = (WebPermissionType) getIntent().getSerializableExtra(PERMISSION_TYPE_EXTRA);
        if (webPermissionType == WebPermissionType.LOCATION) {
            PermissionHelper.requestPermission(null, PermissionHelper.PermissionType.LOCATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();

        requestLocationPermission();
    }
}
