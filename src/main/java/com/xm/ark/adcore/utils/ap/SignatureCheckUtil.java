/*
 * Reads the app's own signing certificates through PackageManager and logs each certificate's MD5
 * digest as hex. When there are none, it logs a warning with the package name instead. Any
 * failure, such as a missing package or digest algorithm, is caught and logged, so the call never
 * throws.
 */
package com.xm.ark.adcore.utils.ap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.log.LogUtils;

import java.security.MessageDigest;

/**
 * 调试模式下检查应用签名：把签名证书的 MD5 写入日志，无签名时给出警告
 */
public class SignatureCheckUtil {

    private static final String TAG = SignatureCheckUtil.class.getSimpleName();

    @SuppressWarnings("deprecation")
    public static void checkSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                LogUtils.logw(TAG, context.getPackageName());
                return;
            }
            for (Signature signature : signatures) {
                // A fresh MessageDigest for each signature keeps one digest's state out of the
                // next; each MD5 result is 16 bytes.
                byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
                LogUtils.logd(TAG, Md5Utils.byteArrayToHexString(digest));
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
    }
}
