/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper), which no package registry serves.
 * The OAID comes from the phone maker's id service, which this device has not: InitSdk answers as the
 * SDK does on such a device, with the "device not supported" code and a supplier that has no OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** The SDK's code for a phone maker it doesn't support. */
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    /** The SDK's code for a device without an OAID service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    /** The SDK's code for a config file it couldn't load. */
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    /** The SDK's code for a failed call into the maker's id service. */
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    private MdidSdkHelper() {
    }

    /**
     * isLogOn is ignored, so no SDK log is written.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, () -> "");
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
