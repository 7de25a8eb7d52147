/*
 * Wraps a response stream and its declared length, and reads the stream fully into bytes or a
 * UTF-8 string. Reading consumes and closes the stream, so a body can be read once. close shuts
 * the stream quietly without reading it. The content type passed to create is not kept.
 */
package com.zx.cache;

import com.calvevan.app.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class ResponseBody2 implements Closeable {

    private final long contentLength;
    private final InputStream source;

    ResponseBody2(long contentLength, InputStream source) {
        this.contentLength = contentLength;
        this.source = source;
    }

    public static ResponseBody2 create(
            MediaType2 contentType, long contentLength, InputStream is) {
        if (is == null) throw new NullPointerException(StringDecoder.decode(""));
        return new ResponseBody2(contentLength, is) {

        };
    }

    public final String readString() throws IOException {
        byte[] bytes = readBytes();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        ImmutableLists.closeQuietly(source);
    }

    public final byte[] readBytes() throws IOException {
        long contentLength = this.contentLength;
        // Rejects lengths above Integer.MAX_VALUE, the largest possible array size. A length of -1
        // means unknown and passes this check.
        if (contentLength > 2147483647L) {
            throw new IOException(StringDecoder.decode("") + contentLength);
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream source = this.source;
        // Copies the stream in 1024-byte chunks until read returns -1. The finally block closes
        // the stream even when a read fails.
        byte[] cache = new byte[1024];
        try {
            int length;
            while ((length = source.read(cache)) != -1) {
                buffer.write(cache, 0, length);
            }
        } finally {
            ImmutableLists.closeQuietly(source);
        }
        byte[] bytes = buffer.toByteArray();

        // A declared length of -1 skips this check. Any other mismatch, for example 100 declared
        // but 80 read, throws after the stream is already closed.
        if (contentLength != -1 && contentLength != bytes.length) {
            throw new IOException(
                    StringDecoder.decode("") + contentLength
                    + StringDecoder.decode("") + bytes.length
                    + StringDecoder.decode(""));
        }

        return bytes;
    }
}
