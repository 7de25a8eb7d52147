/*
 * Checks and requests runtime permissions for the app's pages. If the permission is already
 * granted, the callback answers at once; otherwise PermissionX requests it from a
 * FragmentActivity. showPermissionDialog first shows an explanation dialog once per key, stored in
 * SpUtils, and always asks for fine location whatever the explanation says. Every path ends in
 * exactly one onGranted or onDenied call, except when the explanation dialog is dismissed without
 * pressing a button.
 */
package com.calvevan.major.base.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.telravik.tool.utils.SpUtils

/**
 * Runtime permissions of the app's pages: check, explain once, request (PermissionX).
 */
object WebBridge {

    /**
     * Fine location is the only permission showPermissionDialog requests.
     */
    @JvmStatic
    fun locationPermission(): String = Manifest.permission.ACCESS_FINE_LOCATION

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun requestPermission(context: Context, permission: String, callback: PermissionCallback) {
        // When the permission is already granted, the callback is answered at once and no UI is
        // shown.
        if (checkPermission(context, permission)) {
            callback.onGranted()
            return
        }
        // PermissionX needs a FragmentActivity, so any other context is reported as denied without
        // asking.
        if (context !is FragmentActivity) {
            callback.onDenied()
            return
        }
        // Only one permission is requested, so allGranted is that permission's result.
        PermissionX.init(context).permissions(permission).request { allGranted, _, _ ->
            if (allGranted) callback.onGranted() else callback.onDenied()
        }
    }

    /**
     * Explains why the location permission is asked for ([html]), the first time for [key], then requests it.
     */
    @JvmStatic
    fun showPermissionDialog(activity: Activity, html: String, key: String, callback: PermissionCallback) {
        // The key is set once the user has accepted the explanation, so later calls go straight to
        // the system request.
        if (SpUtils.getBoolean(key, false)) {
            requestPermission(activity, locationPermission(), callback)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(Html.fromHtml(html))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                SpUtils.putBoolean(key, true)
                // The flag is stored before the request, so denying the system prompt does not
                // bring the explanation back. Cancelling the explanation stores nothing, so it
                // shows again next time.
                requestPermission(activity, locationPermission(), callback)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onDenied() }
            .show()
    }

    /**
     * Both methods do nothing by default, so a caller overrides only the outcome it cares about.
     */
    open class PermissionCallback {
        open fun onGranted() {}

        open fun onDenied() {}
    }
}
