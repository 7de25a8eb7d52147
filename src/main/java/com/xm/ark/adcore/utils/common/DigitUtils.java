/*
 * Reports whether every character passes Character.isDigit, which also accepts non-ASCII digits:
 * null gives false, but an empty string gives true.
 */
package com.xm.ark.adcore.utils.common;

public class DigitUtils {

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }

        final int size = str.length();
        for (int i = 0; i < size; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
