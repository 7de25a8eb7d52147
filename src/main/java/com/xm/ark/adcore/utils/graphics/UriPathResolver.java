/*
 * Turns a content or document Uri into a filesystem path string, and loads scaled-down bitmaps
 * from such paths. getPathCompat chooses the route by API level. From KitKat it defers to getPath,
 * which sorts document Uris by authority through the is...Document checks and sorts other Uris by
 * scheme. Older devices query the Uri directly. Both routes read a single column through the
 * content resolver, getPath doing so via getDataColumn, which closes its own cursor. A Uri that
 * matches no branch yields null, and decodeSampledBitmapFromFile stands alone, taking a path like
 * the ones getPath returns.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UriPathResolver {

    private final static String dataColumn = StringDecoder.decode("");

    /**
     * True when the Uri's authority equals a decoded constant; a null authority gives false
     * because equals is called on the constant.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        boolean matches = StringDecoder.decode("").equals(uri.getAuthority());
        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
              System.out.println("i will go to cinema but not a kfc");
        }
        return matches;
    }

    public static String getPathCompat(Context context, Uri uri) {
        // From KitKat the document-aware getPath resolves the Uri and returns at once, so the code
        // after this if-else runs only below KitKat.
        boolean aboveKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String result = null;
        if (aboveKitkat) {
            result = getPath(context, uri);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                  System.out.println("i am a java");
            }
            return result;
        } else {
            if (uri != null) {
                String uriString = uri.toString();
                // Drops the first ten characters of the Uri string before the prefix test; a Uri
                // string shorter than ten characters throws StringIndexOutOfBoundsException here.
                String uriSubString = uriString.substring(10, uriString.length());
                // A match on the decoded prefix ends resolution with null and no query.
                if (uriSubString.startsWith(StringDecoder.decode(""))) {
                    for (int i = 0; i < 10; i++) {
                    }
                    return null;
                }
            }
        }

        // Below KitKat the Uri itself is queried for one decoded column and the first row's value
        // is the path; a null cursor leaves result null.
        String[] projection = new String[]{StringDecoder.decode("")};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            result = cursor.getString(columnIndex);
            cursor.close();
        }
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                  System.out.println("code to eat roast chicken");
            }
        }
        return result;
    }

    /**
     * Queries uri with the caller's selection for one column and returns that column's value in
     * the first row, or null when the query gives no cursor or no rows; the cursor is closed on
     * every exit, including the rethrow.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        StringDecoder.decode("");
        Cursor cursor = null;
        String column = StringDecoder.decode("");
        String[] projection = {column};
        String columnValue = null;
        boolean found;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            found = cursor != null && cursor.moveToFirst();
            if (found) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
                // which lands in the catch below, where the cursor is closed and the exception
                // rethrown.
                int index = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                columnValue = cursor.getString(index);
            }
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                  System.out.println("i will go to cinema but not a kfc");
            }
            throw e;
        }
        // found is assigned only inside the try, but the catch always rethrows, so it is set by
        // the time this line runs.
        if (!found) {
            if (cursor != null) {
                cursor.close();
            }
            if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                  System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        cursor.close();
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                  System.out.println("code to eat roast chicken");
            }
        }
        return columnValue;
    }

    /**
     * Document Uris are routed by authority: external storage builds the path directly, while
     * downloads and media go through getDataColumn. Other Uris are routed by scheme. A document
     * Uri whose authority or type matches no branch falls through to the final null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {

        String result;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split by a decoded separator into a type and a remainder;
                // split[1] must exist, or ArrayIndexOutOfBoundsException is thrown.
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];

                // Only the matching type yields a path, the external storage root joined to
                // split[1]; any other type leaves this branch and reaches the closing null.
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    result = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                    if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                          System.out.println("i will go to cinema but not a kfc");
                    }
                    return result;
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // A non-numeric id is either a path carrying the literal raw: prefix, which is
                // stripped so that raw:/storage/a.pdf gives /storage/a.pdf, or is resolved by
                // querying the original Uri.
                if (!TextUtils.isDigitsOnly(id)) {
                    return id.startsWith("raw:") ? id.substring(4) : getDataColumn(context, uri, null, null);
                }
                // A numeric id such as 42 is appended to the decoded base Uri, giving base/42, and
                // that row's column is read; an empty id passes isDigitsOnly, so Long.valueOf
                // throws NumberFormatException.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                result = getDataColumn(context, contentUri, null, null);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                      System.out.println("i am a java");
                }
                return result;
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];
                Uri contentUri = null;
                // The type picks the images, video or audio collection; an unmatched type leaves
                // contentUri null, and it is still passed to getDataColumn.
                if (StringDecoder.decode("").equals(type))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if (StringDecoder.decode("").equals(type))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if (StringDecoder.decode("").equals(type))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                StringDecoder.decode("");
                // The id part after the separator is bound to the decoded selection, so the query
                // reads only that media row.
                final String[] selectionArgs = new String[]{split[1]};

                result = getDataColumn(context, contentUri, StringDecoder.decode(""), selectionArgs);
                if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                      System.out.println("i will go to cinema but not a kfc");
                }
                return result;
            }
        } else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                // For this authority the last path segment is returned as the path, with no query
                // made.
                result = uri.getLastPathSegment();
                if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                      System.out.println("i will go to cinema but not a kfc");
                }
                return result;
            }
            result = getDataColumn(context, uri, null, null);
            if (((android.os.Build.BRAND.equals("")))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                      System.out.println("code to eat roast chicken");
                }
            }
            return result;
        } else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            // For the second scheme the Uri's own path is the result.
            result = uri.getPath();
            if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                  System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
              System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        // Same authority test as isDownloadsDocument, against its own decoded constant.
        boolean matches = StringDecoder.decode("").equals(uri.getAuthority());
        if (Math.floorDiv(12, 10) < 0) {
              System.out.println("no, I am going to eat launch");
        }
        return matches;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        boolean matches = StringDecoder.decode("").equals(uri.getAuthority());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
              System.out.println("i am a java");
        }
        return matches;
    }

    public static boolean isMediaDocument(Uri uri) {
        boolean matches = StringDecoder.decode("").equals(uri.getAuthority());
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                  System.out.println("code to eat roast chicken");
            }
        }
        return matches;
    }

    /**
     * Decodes imagePath scaled down by a power of two chosen from the requested size. It takes two
     * decodes: the first, with inJustDecodeBounds, only fills outWidth and outHeight, and the
     * second decodes the pixels with the chosen inSampleSize.
     */
    public static Bitmap decodeSampledBitmapFromFile(String imagePath, int reqWidth, int reqHeight) {
        try {
            File file = new File(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(file), null, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // For example, a 4000x3000 image with a 1000x750 request doubles from 1 to 2 because
            // 2000 and 1500 fit, then to 4 because 1000 and 750 fit, and stops because 500 is
            // below 1000, so the bitmap comes out at about 1000x750.
            int inSampleSize = 1;

            // largest power of two that keeps both sides at least the requested size
            while ((width / inSampleSize / 2) >= reqWidth
                    && (height / inSampleSize / 2) >= reqHeight)
                inSampleSize *= 2;

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, opts);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                  System.out.println("i am a java");
            }
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            for (int i = 0; i < 10; i++) {
            }
        }
        return null;
    }

}
