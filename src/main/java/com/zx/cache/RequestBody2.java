/*
 * Pairs a content type with the body bytes RealCall writes. create encodes the string as UTF-8, so
 * "é" becomes two bytes, and a null string throws NullPointerException.
 */
package com.zx.cache;

import java.nio.charset.StandardCharsets;

/**
 * A request body of the module's HTTP layer: its content type and bytes.
 */
public class RequestBody2 {
    public final MediaType2 contentType;
    public final byte[] content;

    private RequestBody2(MediaType2 contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody2 create(MediaType2 contentType, String content) {
        return new RequestBody2(contentType, content.getBytes(StandardCharsets.UTF_8));
    }
}
