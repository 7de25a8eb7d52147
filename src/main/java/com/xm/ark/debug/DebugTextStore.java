/*
 * Stores key-value pairs as lines in an app file, only while debug mode is on and the checked
 * permission is granted. Each line is subId, product id, separator, value, so one subId keeps a
 * separate value per product. getInstance hands out one shared object, and its synchronized
 * getValue and putValue take turns reading and rewriting the file.
 */
package com.xm.ark.debug;

import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.FileUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简单的通过文件实现key-value数据存储，只在debug模式下生效
 *
 */
public class DebugTextStore {

    private static final String storeFileName = StringDecoder.decode("");
    public static final String separator = StringDecoder.decode("");

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile DebugTextStore instance;

    private DebugTextStore() {

    }

    public static DebugTextStore getInstance() {
        // 创建实例
        if (instance == null) {
            // 同步锁
            synchronized (DebugTextStore.class) {
                if (instance == null) {
                    instance = new DebugTextStore();
                }
            }
        }
        return instance;
    }



    /**
     * Returns defaultValue when debug is off, the permission is missing, no line matches, or the
     * line has nothing after the separator. Example: subId a and product P give the line aP,
     * separator, v; after the newline is removed, split gives [aP, v], so v is returned.
     */
    public synchronized String getValue(String subId, String defaultValue) {
        if (!AdCoreManager.isDebug()) {
            return defaultValue;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))){
            return defaultValue;
        }
        String combined = subId + AdCoreManager.getPrdid() + separator;
        String pushName = FileUtil.read(AdCoreManager.getAppContext(), storeFileName);

        String regEx = StringDecoder.decode("") + combined + StringDecoder.decode("");
        Pattern compile = Pattern.compile(regEx);
        Matcher matcher = compile.matcher(pushName);
        if (matcher.find()) {
            String group = matcher.group();
            if (!TextUtils.isEmpty(group)) {
                group = group.replace("\n", "");
                // split reads the separator as a regex, and only the piece between its first and
                // any second occurrence is returned.
                String[] split = group.split(separator);
                if (split.length > 1) {
                    return split[1];
                }
            }
        }

        return defaultValue;
    }

    public synchronized void putValue(String subId, String targetValue) {

        if (!AdCoreManager.isDebug()) {
            return;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))){
            return;
        }
        // Uses the same key as getValue. If the key exists, every matching line is replaced and
        // the file is rewritten; otherwise key and value are appended with a newline.
        String combined = subId + AdCoreManager.getPrdid() + separator;
        String pushName = FileUtil.read(AdCoreManager.getAppContext(), storeFileName);
        if (!TextUtils.isEmpty(pushName) && pushName.contains(combined)) {
            String target = StringDecoder.decode("") + combined + StringDecoder.decode("");
            pushName = pushName.replaceAll(target, combined + targetValue + "\n");
            FileUtil.write(AdCoreManager.getAppContext(), storeFileName, pushName);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(combined);
            sb.append(targetValue);
            FileUtil.writeAppend(AdCoreManager.getAppContext(), storeFileName, sb.toString(), "\n");
        }

    }


}
