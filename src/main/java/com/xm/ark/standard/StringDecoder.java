/*
 * Holder that can't be instantiated; its one static method always returns the same constant.
 */
package com.xm.ark.standard;

/** A hidden-string method: the hidden default is the empty string, as every hidden literal is here. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String getDefault() {
        return "";
    }
}
