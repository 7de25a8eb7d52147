/*
 * Stores launch timestamps in a SharePrefenceUtils store: saveLastLaunchTime overwrites its value
 * on every call, and saveInstallTimeIfAbsent writes the current time only when no positive value
 * is stored yet.
 */
package com.xm.ark.adcore.utils.ap;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class InstallTimeUtils {

    public static void saveLastLaunchTime(Context context) {
        new SharePrefenceUtils(context, StringDecoder.decode("")).putLong(

                StringDecoder.decode(""),
                System.currentTimeMillis());
    }

    public static void saveInstallTimeIfAbsent(Context context) {
        SharePrefenceUtils utils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        // A stored value of zero or less counts as absent, so the first successful write is kept
        // by all later calls.
        if (utils.getLong(StringDecoder.decode("")) <= 0L) {
            utils.putLong(
                    StringDecoder.decode(""),
                    System.currentTimeMillis());
        }
    }
}
