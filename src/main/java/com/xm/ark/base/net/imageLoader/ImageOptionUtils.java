/*
 * Sets up the Universal Image Loader singleton and shares one set of display options.
 * initImageLoaderConfig builds an unlimited disk cache at IMAGE_CACHE_PATH and a downloader that
 * returns null when a local file cannot be opened. The cache names each file from a hash of the
 * URI plus a suffix that keeps the original extension when there is one. After installing both in
 * the singleton, it hides the cache directory from media scanning.
 */
package com.xm.ark.base.net.imageLoader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calvevan.app.StringDecoder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;


public class ImageOptionUtils {

    /**
     * Built once and shared by all callers. Images shown with it are cached in memory and on disk.
     */
    private static final DisplayImageOptions sDefaultOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDefaultOption() {
        DisplayImageOptions defaultOption = sDefaultOption;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return defaultOption;
    }

    /**
     * True only when both permissions are granted; the second check is skipped if the first fails.
     */
    private static boolean hadPermission() {
        boolean hadPermission = ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hadPermission;
    }

    /**
     * Must run before ImageLoader.getInstance() is used to load images, since it installs the
     * cache and downloader on the singleton.
     */
    public static void initImageLoaderConfig(Context context) {
        File cacheDir = new File(BaseConstants.Path.IMAGE_CACHE_PATH);
        // The null argument means no reserve cache directory.
        UnlimitedDiskCache unlimitedDiscCache = new UnlimitedDiskCache(cacheDir, null, new HashCodeFileNameGenerator() {
            @Override
            public String generate(String imageUri) {
                // Every null or empty URI maps to the same fixed cache file name.
                if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                    String decode = StringDecoder.decode("");
                    if (0x4000000L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return decode;
                }
                // For a URI ending in /a/photo.jpg, the last segment is photo.jpg. It is null when
                // the URI has no path.
                String lastPathSegment = Uri.parse(imageUri).getLastPathSegment();
                String str;
                if (lastPathSegment != null) {
                    String extensionName = FileUtil.getExtensionName(lastPathSegment);
                    // When the helper yields null or hands back the whole segment, the name is
                    // treated as having no extension.
                    if (extensionName == null || extensionName.equals(lastPathSegment)) {
                        // Without an extension, the name is the URI hash plus a fixed suffix.
                        str = super.generate(imageUri) + StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return str;
                    }
                    // With an extension, the name is the hash, a decoded separator, then the
                    // original segment. For photo.jpg the name ends in photo.jpg, so the file
                    // keeps its type.
                    String cacheName = super.generate(imageUri) + StringDecoder.decode("") + lastPathSegment;
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return cacheName;
                }
                // Used when the URI has no path segment at all.
                str = super.generate(imageUri) + StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return str;
            }
        });
        // Wraps the default downloader so a local file that cannot be opened gives a null stream
        // instead of an IOException.
        BaseImageDownloader imageDownloader = new BaseImageDownloader(context) {

            @Override
            protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
                InputStream in = null;
                try {
                    in = super.getStreamFromFile(imageUri, extra);
                } catch (IOException e) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return null;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return in;
            }
        };

        // 初始化 ImageLoader
        ImageLoader.getInstance().init(
                new ImageLoaderConfiguration.Builder(context)
                        .diskCache(unlimitedDiscCache)
                        .imageDownloader(imageDownloader)
                        .build()
        );

        // 隐藏媒体扫描
        FileUtil.hideMedia(BaseConstants.Path.IMAGE_CACHE_PATH);
    }


}
