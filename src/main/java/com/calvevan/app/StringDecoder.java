/*
 * Four static pass-through methods. None reads or changes its input, so null comes back as null
 * and each caller sees its literal exactly as written.
 */
package com.calvevan.app;

/**
 * The hidden-string methods the code calls in place of its string literals. They decode nothing:
 * each gives its argument back unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }

    public static String enbase(String value) {
        return value;
    }

    public static String formatString(String value) {
        return value;
    }
}
