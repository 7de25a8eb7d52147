/*
 * Resets a stored integer to 0, then, on API 22 and later, reads the launching activity's referrer
 * and, if its authority is non-empty, reports that authority through NetworkApi and StatsReporter.
 */
package com.rn.io.utils

import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.telravik.tool.utils.LogUtils2
import com.telravik.tool.utils.SpUtils
import com.calvevan.app.StringDecoder
import unnamed.NetworkApi

object ViewUtils2 {

    @JvmStatic
    fun checkReferrer(activity: AppCompatActivity) {
        val key = StringDecoder.decode("")
        // The reset runs before any check, so it happens even when the referrer is missing or the
        // API level is lower.
        SpUtils.putInt(key, 0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Activity.referrer needs API 22; with no referrer the method ends after the reset.
            val referrer: Uri = activity.referrer ?: return
            val relationId = referrer.authority

            val tag = StringDecoder.decode("")
            val prefix = StringDecoder.decode("")
            LogUtils2.log(tag, prefix + relationId)

            if (!relationId.isNullOrEmpty()) {
                NetworkApi.getInstance().reportEvent(relationId)
                StatsReporter.trackCounted(relationId ?: "")
            }
        }
    }
}
