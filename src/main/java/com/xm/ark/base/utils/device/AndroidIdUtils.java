/*
 * Resolves an Android ID for a given package name from three sources: a file-backed cache, the
 * clipboard, or a content provider. getAndroidId keeps its answer in a static volatile field
 * filled under double-checked locking. The first non-empty value is then returned for every later
 * call, whatever package name is passed. The clipboard and provider readers share one rule: the
 * text must split into exactly two parts, and the first part must equal packageName. Otherwise
 * they return "".
 */
package com.xm.ark.base.utils.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.FileUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidIdUtils {
    private static final String idSpliterator = StringDecoder.decode("");
    /**
     * Null means not yet resolved. An empty string from the device fallback is also kept, but the
     * emptiness check below retries the fallback on the next call.
     */
    private static volatile String sId;
    private static final String androidIdFileName = StringDecoder.decode("");

    public static String getAndroidId(Context context, String packageName) {
        if (sId == null) {
            synchronized (AndroidIdUtils.class) {
                if (sId == null) {
                    // The same key is the search prefix inside the regex and the prefix written to
                    // the file, so reads and writes agree on one "package plus separator plus id"
                    // line format.
                    String finalPackageName = packageName + idSpliterator;
                    String androidId;
                    String storeAndroidId = FileUtil.read(context, androidIdFileName);
                    String regex = StringDecoder.decode("");
                    // Only the first match in the stored text is used, so if a package has several
                    // lines, the earliest one wins.
                    Pattern pattern = Pattern.compile(regex + finalPackageName + StringDecoder.decode(""));
                    Matcher matcher = pattern.matcher(storeAndroidId);
                    String matchContent = null;
                    if (matcher.find()) {
                        matchContent = matcher.group();
                        if (!TextUtils.isEmpty(matchContent)) {
                            // Newlines are stripped before splitting so that a match spanning the
                            // line end still gives a clean value.
                            androidId = matchContent.replace("\n", "");
                            String[] split = androidId.split(idSpliterator);
                            // Example: a match "pkg<sep>abc" splits into two parts and yields
                            // "abc". A match with nothing after the separator splits into one
                            // part, which sets sId to null and forces the device fallback below.
                            if (split.length >= 2) {
                                androidId = split[1];
                            } else {
                                androidId = null;
                            }
                            sId = androidId;
                        }
                    }
                    // This runs when nothing matched and also when the match gave an empty or
                    // missing value.
                    if (TextUtils.isEmpty(sId)) {
                        sId = Machine.getDeviceAndroidId(context);
                        if (!TextUtils.isEmpty(sId)) {
                            // Only a non-empty device ID is stored. Appending keeps the lines
                            // already written for other package names.
                            FileUtil.writeAppend(context, androidIdFileName, finalPackageName + sId, "\n");
                        }
                    }
                }
            }
        }
        return sId;
    }

    /**
     * Reads only the first clip item's text. It returns "" when there is no clipboard service, no
     * clip, no items, non-text content, a wrong part count, or a different package name.
     */
    public static String getAndroidIdFromClip(Context context, String packageName) {
        String androidId = "";
        ClipboardManager systemService = context.getSystemService(ClipboardManager.class);
        if (systemService != null) {
            if (systemService.hasPrimaryClip()) {
                ClipData primaryClip = systemService.getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    CharSequence text = primaryClip.getItemAt(0).getText();
                    if (text != null) {
                        String clipText = text.toString();
                        String split = StringDecoder.decode("");
                        String[] parts = clipText.split(split);
                        // Text with no separator or with more than one separator is rejected,
                        // because exactly two parts are required.
                        if (parts != null && parts.length == 2) {
                            String pkg = parts[0];
                            if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
                                androidId = parts[1];
                            }
                        }
                    }
                }
            }
        }
        return androidId;
    }


    /**
     * Reads only the first row. Any exception, such as a missing column from getColumnIndexOrThrow
     * or a null cell value failing at split, is logged and leaves the result as "".
     */
    public static String getAndroidIdFromProvider(Context context, String packageName) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Uri uri1 = Uri.withAppendedPath(uri, "");
        Cursor cursor = null;
        String result = "";
        try {
            cursor = contentResolver.query(uri1, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                String data = cursor.getString(columnIndex);
                String split = StringDecoder.decode("");
                String[] parts = data.split(split);
                if (parts != null && parts.length == 2) {
                    String pkg = parts[0];
                    if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
                        result = parts[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released on success, on a failed parse and
            // on exceptions alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
