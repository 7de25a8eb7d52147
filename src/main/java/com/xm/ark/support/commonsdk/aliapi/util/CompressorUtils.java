/*
 * Packs strings into Base64 text of QuickLZ-compressed bytes and unpacks them again.
 * compressor(String) encodes the text with a decoded charset name, compresses it at level 1 and
 * Base64-encodes the bytes. decompress(String) runs the same steps backwards, so both directions
 * must use the same charset and Base64 flags. main prints the decompressed form of a built-in
 * string.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import android.os.Build;
import android.util.Base64;

import com.calvevan.app.StringDecoder;

import java.io.UnsupportedEncodingException;

/**
 *
 * @description String压缩工具类
 *
 **/
public class CompressorUtils {

    /**
     * Returns null instead of throwing when the charset name is unsupported. Base64.DEFAULT output
     * contains line breaks, so callers putting it into single-line text must allow for them.
     */
    public static String compressor(String content) {
        try {
            byte[] b1 = compressor(content.getBytes(StringDecoder.decode("")));
            String str = Base64.encodeToString
                    (b1, Base64.DEFAULT);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return null;
    }

    /**
     * @param content 字节流
     * @return byte[] 压缩后的字节流
     */
    public static byte[] compressor(byte[] content) {
        // 压缩
        byte[] compressed = QuickLZ.compress(content, 1);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return compressed;
    }

    /**
     *
     * 解压缩String
     *
     */
    public static String decompress(String content) {
        // Only an unsupported charset name leads to the null return; Base64.decode throws
        // IllegalArgumentException on malformed input, and the catch below does not handle that.
        try {
            // 解码字符
            byte[] bytes = decompressor(Base64.decode(content, Base64.DEFAULT));
            String str = new String(bytes, StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {
            }
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return null;
    }

    /**
     * @param content 字节流
     * @return byte[] 解压缩后的字节流
     */
    public static byte[] decompressor(byte[] content) {
        // Expects bytes in the form that QuickLZ.compress produces, as compressor(byte[]) creates
        // them.
        byte[] bytes = QuickLZ.decompress(content);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bytes;
    }


    public static void main(String[] args) {
        String content = StringDecoder.decode("");

        System.out.println(decompress(content));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
