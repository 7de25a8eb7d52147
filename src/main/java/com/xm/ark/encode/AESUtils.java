/*
 * Encrypts and decrypts strings with AES and moves the cipher text as Base64 with no line breaks.
 * Both directions derive the key the same way on every call, so text encrypted here decrypts here.
 */
package com.xm.ark.encode;

import android.util.Base64;

import com.calvevan.app.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of request fields and bodies in the plainest form its callers need (the first commit doesn't hold the SDK's
 * own): AES/ECB/PKCS5Padding with a 128-bit key (the MD5 of the hidden key), the cipher text in Base64.
 */
public class AESUtils {
    private static final String KEY = StringDecoder.decode("");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec keySpec() throws Exception {
        // An MD5 digest is always 16 bytes, so the key is AES-128 whatever the length of KEY.
        byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec());
            // The text is encoded as UTF-8; a null plainText raises NullPointerException, which
            // the catch wraps.
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure becomes unchecked, so callers don't have to declare exceptions.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /** @throws IllegalArgumentException when the text isn't a cipher text of this key */
    public static String decrypt(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec());
            // Invalid Base64 throws IllegalArgumentException inside the try; it is wrapped like
            // cipher failures.
            byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES decryption failed", e);
        }
    }
}
