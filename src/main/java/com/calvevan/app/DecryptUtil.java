/*
 * A static-only holder that cannot be instantiated; decode returns the very reference it gets.
 */
package com.calvevan.app;

/** A hidden-string method: it decodes nothing and gives its argument back unchanged. */
public final class DecryptUtil {

    private DecryptUtil() {
    }

    public static String decode(String value) {
        return value;
    }
}
