package com.zx.cache;

/**
 * The device information the module's native code hands out ({@link DeviceInfo#d(android.content.Context)}).
 */
public class DeviceInfoProvider {
}
