/*
 * Decorator over another PermissionCallback2 that adds toasts and logging, then forwards every
 * call to the delegate when one was given. Each toast is shown before forwarding, so the user sees
 * the message before the delegate reacts.
 */
package com.xm.wifi.permission;

import androidx.annotation.NonNull;

import com.telravik.tool.utils.LogUtils2;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.List;
import java.util.Locale;

import unnamed.DeviceInfoUtils;

public class ToastPermissionCallback implements PermissionHelper.PermissionCallback2 {

    /**
     * May be null; each method checks it before forwarding.
     */
    private final PermissionHelper.PermissionCallback2 delegate;

    public ToastPermissionCallback(PermissionHelper.PermissionCallback2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDenied(@NonNull List<String> deniedList, @NonNull List<String> grantedList) {
        // An empty denied list shows no toast, but the delegate is still called.
        if (!deniedList.isEmpty()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),
                    StringDecoder.decode(""));
        }
        if (delegate != null) {
            delegate.onDenied(deniedList, grantedList);
        }
    }

    @Override
    public void onGranted(@NonNull List<String> grantedList) {
        // The toast depends on the device GPS state, not on which permissions were granted; it
        // appears only when GPS is off.
        if (!DeviceInfoUtils.isGpsEnabled()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),
                    StringDecoder.decode(""));
        }
        if (delegate != null) {
            delegate.onGranted(grantedList);
        }
    }

    @Override
    public void onDismiss() {
        if (delegate != null) {
            delegate.onDismiss();
        }
        // Logged after the delegate returns, unlike the toasts elsewhere, which come before
        // forwarding.
        LogUtils2.print(StringDecoder.decode(""));
    }

    @Override
    public void onAlreadyGranted(@NonNull List<String> alreadyGrantedList) {
        if (delegate != null) {
            delegate.onAlreadyGranted(alreadyGrantedList);
        }
    }

    @Override
    public void onGuideShown() {
        if (!DeviceInfoUtils.isGpsEnabled()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),
                    StringDecoder.decode(""));
        }
        if (delegate != null) {
            delegate.onGuideShown();
        }
    }

    @Override
    public void onTimeout(long timeout, List<String> permissions) {
         LogUtils2.print(String.format(Locale.CHINA, StringDecoder.decode(""), Long.valueOf(172800000000L)));
         // The toast shows on every timeout, whatever permissions are listed.
         ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),
                 StringDecoder.decode(""));
         if (delegate != null) {
            delegate.onTimeout(timeout, permissions);
         }
    }
}
