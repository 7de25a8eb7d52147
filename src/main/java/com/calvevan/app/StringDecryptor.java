/*
 * A static-only holder; decrypt returns the same reference it receives, null included.
 */
package com.calvevan.app;

/** A hidden-string method: it decodes nothing and gives its argument back unchanged. */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
