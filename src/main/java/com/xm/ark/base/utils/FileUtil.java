/*
 * Static file helpers. The text helpers resolve a bare name inside the app's private files folder,
 * use UTF-8, and share writeFile and readAll. writeStringToSDInBackground takes a full path
 * instead and appends on a worker thread. read and write never throw; failure shows as an empty
 * string or false.
 */
package com.xm.ark.base.utils;

import android.content.Context;

import com.xm.ark.base.utils.thread.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Small file helpers: text files in the app's files folder, log files, gzip.
 */
public class FileUtil {

    private static File appFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** Text of the app file {@code name}, "" when it can't be read. */
    public static String read(Context context, String name) {
        File file = appFile(context, name);
        // A missing file, a folder or a read error all give "", the same as an empty file.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean write(Context context, String name, String content) {
        // Overwrites the whole file; false means creating the folder or the write failed.
        return writeFile(appFile(context, name), content, false);
    }

    /** Appends {@code separator} and {@code content} to the app file {@code name}. */
    public static boolean writeAppend(Context context, String name, String content, String separator) {
        File file = appFile(context, name);
        // The separator goes in only when the file already holds text: "a" plus separator "\n" and
        // content "b" gives "a\nb"; a missing or empty file gets just "b".
        String text = file.isFile() && file.length() > 0 ? separator + content : content;
        return writeFile(file, text, true);
    }

    public static void writeStringToSDInBackground(final String path, final String content) {
        // Appends content as is, with no separator; the write's boolean result is not passed back.
        ThreadUtils.runInGlobalWorkThread(() -> writeFile(new File(path), content, true));
    }

    private static boolean writeFile(File file, String content, boolean append) {
        File parent = file.getParentFile();
        // Missing parent folders are made first; if that fails, nothing is written.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static long getFileSize(File file) {
        // Gives 0 for null, a missing path or a folder.
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Only regular files are deleted; a folder or a missing path gives false.
        return file.isFile() && file.delete();
    }

    /** Extension of a file name (after the last dot); the name itself when it has none. */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Examples: "a.txt" gives "txt" and "a.tar.gz" gives "gz", while "a." and "a" both give
        // the whole name.
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : fileName;
    }

    /** Keeps media scanners out of a folder by putting a .nomedia file in it. */
    public static void hideMedia(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File noMedia = new File(dir, ".nomedia");
        try {
            if (!noMedia.exists()) {
                // Failure to create the marker is ignored; the method has no result.
                noMedia.createNewFile();
            }
        } catch (IOException ignored) {
        }
    }

    public static byte[] getGZIPBytes(byte[] data) {
        // null in, null out.
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // On a write error the input comes back uncompressed, so the result is not always gzip
            // data.
            return data;
        }
        // Read after the try block, because closing the stream writes the gzip trailer.
        return out.toByteArray();
    }

    /** Text of a reply body, gunzipped first when it is gzip data. */
    public static String getUnZipString(byte[] data) throws IOException {
        // Bytes are signed, so & 0xff is needed: 0x8b as a byte is -117. These two bytes open
        // every gzip stream; shorter or other data is decoded as plain UTF-8, and a null array
        // throws NullPointerException.
        if (data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
