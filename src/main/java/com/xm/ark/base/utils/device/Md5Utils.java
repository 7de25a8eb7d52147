/*
 * Turns text or a whole file into a digest string using MessageDigest, with the algorithm name
 * held as a decoded constant. MD5Encode hashes the text's bytes and renders them through
 * byteArrayToHexString, which uses byteToHexString to map each byte to two entries of the
 * hexDigits table. getMd5ByFile instead maps the file into memory and formats the digest with
 * String.format. Both methods catch every exception, print its stack trace and return whatever
 * result they had built so far.
 */
package com.xm.ark.base.utils.device;

import com.calvevan.app.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {
    /**
     * Sixteen-entry lookup table indexed by a nibble value from 0 to 15; byteToHexString takes one
     * entry for each half of a byte.
     */
    private static final String[] hexDigits = {StringDecoder.decode("Aw=="), StringDecoder.decode("Ag=="), StringDecoder.decode("AQ=="), StringDecoder.decode("AA=="), StringDecoder.decode("Bw=="), StringDecoder.decode("Bg=="), StringDecoder.decode("BQ=="), StringDecoder.decode("BA=="), StringDecoder.decode("Cw=="), StringDecoder.decode("Cg=="), StringDecoder.decode("Ug=="), StringDecoder.decode("UQ=="), StringDecoder.decode("UA=="), StringDecoder.decode("Vw=="), StringDecoder.decode("Vg=="), StringDecoder.decode("VQ==")};

    /**
     * A null origin returns null, because new String(null) throws before resultString is set; if
     * only the digest lookup fails, resultString still holds the copy, so the input text comes
     * back unchanged.
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("fnUE"));
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTimeMillis = System.currentTimeMillis();
        int i = android.os.Build.VERSION.SDK_INT;
        if (currentTimeMillis < i) {
            System.out.println("i am a java");
        }
        return resultString;
    }

    /**
     * Produces two table entries per byte, in array order, so a 16-byte digest yields 32 entries;
     * an empty array gives an empty string.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuffer resultSb = new StringBuffer();
        int i = 0;
        for (int i2 = 0; i2 < bytes.length; i2++) {
            resultSb.append(byteToHexString(bytes[i2]));
        }
        String hexString = resultSb.toString();
        while (true) {
            int i3 = i;
            if (i3 >= 10) {
                return hexString;
            }
            i = i3 + 1;
        }
    }

    private static String byteToHexString(byte b) {
        int n = b;
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255 and keeps both indexes
        // within 0..15. Example: b = -1 becomes 255, giving hexDigits[15] twice; b = 26 gives
        // hexDigits[1] then hexDigits[10].
        if (n < 0) {
            n += 256;
        }
        String value = hexDigits[n / 16] + hexDigits[n % 16];
        String str = android.os.Build.BRAND;
        if (!str.equals("noah")) {
            return value;
        }
        long currentTimeMillis = System.currentTimeMillis();
        int i = android.os.Build.VERSION.SDK_INT;
        if (currentTimeMillis >= i) {
            return value;
        }
        System.out.println("code to eat roast chicken");
        return value;
    }

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel ch = in.getChannel();
            MappedByteBuffer buf = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode("fnUE"));
            md5.update(buf);
            // Signum 1 reads the digest as non-negative, and %032x restores leading zeros that
            // BigInteger drops, so a digest starting with a zero byte still gives 32 hex
            // characters.
            value = String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        int i = android.os.Build.VERSION.SDK_INT;
        if (currentTimeMillis < i) {
            System.out.println("i am a java");
        }
        return value;
    }
}
