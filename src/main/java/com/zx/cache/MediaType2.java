/*
 * Holds a content type string as given; parse does no validation, so any text is accepted and
 * later sent as the Content-Type header.
 */
package com.zx.cache;

/**
 * A content type of the module's HTTP layer.
 */
public class MediaType2 {
    public final String value;

    private MediaType2(String value) {
        this.value = value;
    }

    public static MediaType2 parse(String value) {
        return new MediaType2(value);
    }
}
