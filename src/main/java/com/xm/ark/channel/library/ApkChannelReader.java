/*
 * Finds the APK's central directory from the ZIP end record and checks the APK Signing Block
 * footer just before it. It then walks the block's id-value pairs for CHANNEL_BLOCK_ID. That value
 * is JSON, and read returns one key of it. A missing piece, a malformed size or any exception ends
 * in null.
 */
package com.xm.ark.channel.library;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 读打包时写进 APK 签名块（APK Signing Block）的渠道信息：ID 为 CHANNEL_BLOCK_ID 的一项，内容为 JSON
 */
public class ApkChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static String readChannel(Context context) {
        return read(context, CHANNEL_KEY);
    }

    public static String read(Context context, String key) {
        try {
            String json = readChannelBlock(context.getApplicationInfo().sourceDir);
            return json == null ? null : new JSONObject(json).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(String apkPath) throws IOException {
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long centralDirOffset = findCentralDirOffset(apk);
            // The 24-byte footer plus the 8-byte leading size need at least 32 bytes before the
            // central directory.
            if (centralDirOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            // The block starts blockSize + 8 bytes before the central directory. Skipping its
            // leading size gives the pairs, which end where the 24-byte footer begins. Example: an
            // offset of 1000 with a blockSize of 100 reads 76 bytes starting at 900.
            ByteBuffer pairs = read(apk, centralDirOffset - blockSize - 8 + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                // Each pair is an 8-byte length covering the 4-byte id and the value; a length
                // below 4 or one running past the data stops the search.
                if (length < 4 || length - 4 > pairs.remaining()) {
                    return null;
                }
                byte[] value = new byte[(int) (length - 4)];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    /** 中央目录的位置，取自文件尾的 End of Central Directory（最长带 64K 注释） */
    private static long findCentralDirOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        int maxBack = (int) Math.min(fileSize, 22 + 0xFFFF);
        ByteBuffer tail = read(apk, fileSize - maxBack, maxBack);
        // Scans backwards from the last position where a 22-byte end record fits, so the record
        // nearest the file end wins; the field at offset 16 is read as the unsigned central
        // directory offset.
        for (int i = maxBack - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
