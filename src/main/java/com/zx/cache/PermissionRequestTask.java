/*
 * Runnable that reports a permission decision to the caller's callback. When the authorization
 * manager needs no request, it calls onAuthorized or onUnauthorized at once on the current thread.
 * Otherwise it posts a dialog task with the activity to the main handler. Any error is reported
 * rather than thrown.
 */
package com.zx.cache;

import android.app.Activity;
import android.os.Handler;

import com.calvevan.app.StringDecoder;
import com.zx.sdk.api.PermissionCallback;

public class PermissionRequestTask implements Runnable {
	
	public final PermissionCallback callback;
	public final Activity activity;
	
	/**
	 * The sdkManager argument is not stored.
	 */
	public PermissionRequestTask(final SdkManager sdkManager, PermissionCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			final PermissionCallbackWrapper permissionCallback = new PermissionCallbackWrapper(callback);
			final Handler uiHandler = AuthorizationManager.mainHandler;
			final AuthorizationManager authManager = AuthorizationManager.Holder.instance;
			switch (authManager.shouldRequest() ? 1 : 0) {
				case 0:
					if (authManager.isAuthorized()) { // 已授权
						permissionCallback.onAuthorized();
					} else { // 未授权
						permissionCallback.onUnauthorized();
					}
					break;
				case 1:
					uiHandler.post(new PermissionDialogTask(authManager, activity, permissionCallback));
					break;
			}
		} catch (Throwable throwable) {
			ErrorReporter.report(throwable, LogBuilder.create(StringDecoder.decode("")));
		}
	}
}
