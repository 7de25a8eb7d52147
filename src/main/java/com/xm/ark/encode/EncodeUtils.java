/*
 * Stateless static helpers. encrypt and decrypt only forward to AESUtils, and both signatures go
 * through md5Hex, so changing md5Hex changes header and body signatures alike.
 */
package com.xm.ark.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Encoding of request bodies and the signature of request headers, in the plainest form their callers need (the
 * first commit doesn't hold the SDK's own algorithms).
 */
public class EncodeUtils {

    /** Base64 of the text's UTF-8 bytes. */
    public static String encode(String text) {
        // Throws NullPointerException for null text.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Text of a Base64 body; "" when it isn't Base64. */
    public static String decode(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Invalid Base64 gives an empty string, not an exception.
            return "";
        }
    }

    /** AES of a request body (see {@link AESUtils}). */
    public static String encrypt(String text) {
        return AESUtils.encrypt(text);
    }

    /**
     * Throws IllegalArgumentException from AESUtils when the text isn't its cipher text, unlike
     * decode, which returns an empty string.
     */
    public static String decrypt(String text) {
        return AESUtils.decrypt(text);
    }

    /**
     * Signature of a request header: MD5 (hex) of its fields sorted by name, {@code name=value} joined by {@code &}.
     */
    public static String signJson(JSONObject head) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> it = head.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        // Sorting makes the signature independent of key order: {b:2, a:1} signs the text a=1&b=2.
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append('&');
            }
            // Each value goes through String.valueOf, so a nested object appears as its JSON text
            // and a JSON null as null.
            text.append(name).append('=').append(head.opt(name));
        }
        return md5Hex(text.toString());
    }

    /** Signature of a request body: MD5 (hex) of its text. */
    public static String signRequestBody(String body) {
        return md5Hex(body);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the result is always 32 lowercase hex characters: a
                // byte of 5 gives 05, and a byte of -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A digest failure becomes unchecked, so callers don't have to declare exceptions.
            throw new IllegalStateException(e);
        }
    }
}
