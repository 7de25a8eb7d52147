/*
 * Shows an OK/Cancel dialog on the given activity; OK records authorization as granted and Cancel
 * as refused through AuthorizationManager, then the wrapper is told. As a Runnable it has to run
 * on the UI thread, for example posted to AuthorizationManager.mainHandler.
 */
package com.zx.cache;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the user for authorization and records the answer.
 */
public class PermissionDialogTask implements Runnable {
    private final AuthorizationManager authManager;
    private final Activity activity;
    private final PermissionCallbackWrapper callback;

    public PermissionDialogTask(AuthorizationManager authManager, Activity activity, PermissionCallbackWrapper callback) {
        this.authManager = authManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A missing or finishing activity cannot show a dialog, so the request counts as refused,
        // but nothing is recorded and the user will be asked again.
        if (activity == null || activity.isFinishing()) {
            callback.onUnauthorized();
            return;
        }
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The answer is recorded before the callback runs, so a callback that checks
                    // isAuthorized already sees it.
                    authManager.record(true);
                    callback.onAuthorized();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    authManager.record(false);
                    callback.onUnauthorized();
                })
                .show();
    }
}
