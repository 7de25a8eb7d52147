/*
 * Static helpers that report device and app facts: permission state, brand, supported ABIs and
 * network availability. Most identifier lookups are declared as native methods. The PackageManager
 * is fetched once and kept in a static field that every permission check reuses. The propertyCache
 * and deviceInfoProvider fields are static state shared by all callers. Each Java helper here
 * catches failures and returns a fallback value instead of throwing.
 */
package com.zx.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.util.HashMap;

public class DeviceInfo {
	
	/**
	 * Asks the cached package manager whether this app's package holds the permission. Any
	 * failure, including an error while logging it, returns defaultHasPermission instead.
	 */
	public static boolean hasPermission(final Context context, final String permission,
			@SuppressWarnings("SameParameterValue") final boolean defaultHasPermission) {
		try {
			
			return getPackageManager(context).checkPermission(permission, context.getPackageName())
					== PackageManager.PERMISSION_GRANTED;
			
		} catch (Throwable throwable) {
			try {
				Logger.error(throwable);
			} catch (Throwable throwableInner) {
				throwableInner.printStackTrace();
			}
		}
		return defaultHasPermission;
	}
	
	@Java2C.Method2C
	public static native String a(String key);
	
	@Java2C.Method2C
	@TargetApi(26)
	public static native String a();
	
	public static String getBrand() {
		try {
			String brand = android.os.Build.BRAND;
			// An empty BRAND, or one equal to the decoded value, falls back to MANUFACTURER. Any
			// exception yields the empty string.
			if (TextUtils.isEmpty(brand) || brand.equals(StringDecoder.decode(""))) {
				brand = android.os.Build.MANUFACTURER;
			}
			return brand;
		} catch (Throwable throwable) {
			Logger.error(throwable);
			return "";
		}
	}
	
	@Java2C.Method2C
	public static native String a(final android.content.Context context);
	
	@Java2C.Method2C
	public static native PackageInfo b(String action);
	
	@Java2C.Method2C
	public static native String b(android.content.Context context);
	
	@Java2C.Method2C
	public static native String d();
	
	@Java2C.Method2C
	public static native long e(Context context);
	
	@Java2C.Method2C
	public static native String e();
	
	@Java2C.Method2C
	public static native DeviceInfoProvider d(Context context);
	
	@Java2C.Method2C
	public static native String f();
	
	@Java2C.Method2C
	public static native String g();
	
	@Java2C.Method2C
	public static native long h();

	@Java2C.Method2C
	private static native boolean f(final Context context);
	
	/**
	 * Returns the empty string when the key is absent. A key mapped to null still returns null.
	 */
	public static String getMapValue(final HashMap<String, String> map, final String key) {
		return map.containsKey(key) ? map.get(key) : "";
	}

	/**
	 * Keeps the first PackageManager it obtains. Later calls ignore their context argument and
	 * return that cached instance.
	 */
	public static PackageManager getPackageManager(Context context) {
		if (packageManager == null) {
			packageManager = context.getPackageManager();
		}
		return packageManager;
	}


	public static DeviceInfoProvider deviceInfoProvider;
	public static HashMap<String, String> propertyCache = new HashMap<>();
	public static PackageManager packageManager;

	@Java2C.Method2C
	public static native boolean i();

	/**
	 * Before Lollipop the array stays empty and the result is the empty string. Otherwise each ABI
	 * is followed by the decoded separator, so a non-empty result ends with that separator.
	 */
	public static String getSupportedAbis() {
		String[] abis = new String[0];
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			abis = Build.SUPPORTED_ABIS;
		}
		String val = "";
		if (abis != null && abis.length > 0) {
			for (String abi : abis) {
				val += (abi + StringDecoder.decode(""));
			}
		}
		return val;
	}

	@SuppressLint("MissingPermission")
	public static boolean isNetworkAvailable(Context context, boolean defaultValue) {
		try {
			// The getSystemService(Class) overload exists from API 23. Any throwable here returns
			// defaultValue, for example a missing method on older releases, a null manager or a
			// denied permission. A device with no active network returns false instead.
			ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
			return false;
		} catch (Throwable ignored) {

		}
		return defaultValue;
	}
	
}
