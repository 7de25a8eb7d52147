/*
 * Detects a VPN by looking for an interface that is up and whose name starts with tun or ppp.
 */
package com.xm.ark.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtil {

    /** Whether a VPN interface (tun or ppp) is up. */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Any failure while listing interfaces counts as no VPN.
        return false;
    }
}
