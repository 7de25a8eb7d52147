/*
 * Requests the device's OAID through MdidSdkHelper and reports exactly one outcome to an
 * AppIdsUpdater. getDeviceIds starts the SDK with this object as its listener; some init codes are
 * failures known at once, and otherwise the SDK calls OnSupport later. Both paths pass through the
 * mAnswered flag, so whichever arrives first wins and the other is dropped. An instance therefore
 * answers only once, even if getDeviceIds is called again.
 */
package com.xm.ark.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA device-id SDK for the OAID and hands it (or the SDK's error code) to the updater, once.
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errorCode);
    }

    private final AppIdsUpdater mUpdater;
    /**
     * Set under the instance lock by the first answer; the updater itself is called outside the
     * lock.
     */
    private boolean mAnswered;

    public MiitHelper(AppIdsUpdater updater) {
        mUpdater = updater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        if (code == MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT
                || code == MdidSdkHelper.INIT_ERROR_MANUFACTURER_NOSUPPORT
                || code == MdidSdkHelper.INIT_ERROR_LOAD_CONFIGFILE
                || code == MdidSdkHelper.INIT_HELPER_CALL_ERROR) {
            answerError(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
        // An unsupported device, a null supplier and an empty OAID are all reported with the
        // no-support code.
        if (TextUtils.isEmpty(oaid)) {
            answerError(MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT);
            return;
        }
        synchronized (this) {
            if (mAnswered) {
                return;
            }
            mAnswered = true;
        }
        if (mUpdater != null) {
            mUpdater.OnOAIDAvalid(oaid);
        }
    }

    private void answerError(int code) {
        synchronized (this) {
            if (mAnswered) {
                return;
            }
            mAnswered = true;
        }
        if (mUpdater != null) {
            mUpdater.OnError(code);
        }
    }
}
