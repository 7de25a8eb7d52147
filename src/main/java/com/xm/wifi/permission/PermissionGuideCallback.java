/*
 * Receives the outcome of a permission guide request as granted, denied and permanently denied
 * lists, plus notices before requesting and when rationale is needed.
 */
package com.xm.wifi.permission;

import java.util.List;

public interface PermissionGuideCallback {

    void onResult(boolean isAllGrant, List<String> alreadyGranted, List<String> totalDenied, List<String> permanentDenied);

    // 已授权
    void onAlreadyGranted(List<String> permissionGranted);

    void onRequestStart(List<String> permissions);

    void onRationaleNeeded(List<String> permissionRationaled);
}
