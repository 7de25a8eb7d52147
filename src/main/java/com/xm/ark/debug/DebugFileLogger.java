/*
 * Keeps one line per product id in an app file, only while debug mode is on. log checks the debug
 * flag and passes the text to writeLine with defaultTag as the file name. writeLine rewrites the
 * product's existing line or appends a new one, so repeated calls update one entry.
 */
package com.xm.ark.debug;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.FileUtil;

/**
 * 把数据按行记录到文件中，只在debug模式下生效
 */
public class DebugFileLogger {
    private static final String lineMarker = StringDecoder.decode("");
    public static final String logFileName = StringDecoder.decode("");
    public static final String defaultTag = StringDecoder.decode("");
    public static final String altMarker = StringDecoder.decode("");

    /**
     * A null or empty key writes nothing. Otherwise the stored line is the product id, then the
     * marker, then the key.
     */
    private static void writeLine(String key, String identifier) {
        if (!TextUtils.isEmpty(key)) {
            String originalKey = AdCoreManager.getPrdid() + lineMarker;
            String fileContents = FileUtil.read(AdCoreManager.getAppContext(), identifier);

            if (!TextUtils.isEmpty(fileContents) && fileContents.contains(originalKey)) {
                String regex = StringDecoder.decode("") + originalKey + StringDecoder.decode("");
                String replacement = originalKey + key + "\n";

                // replaceAll changes every match, so any duplicate lines for the prefix all get
                // the new key before the whole file is written back.
                String updatedContents = fileContents.replaceAll(regex, replacement);
                FileUtil.write(AdCoreManager.getAppContext(), identifier, updatedContents);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(originalKey);
                sb.append(key);

                FileUtil.writeAppend(AdCoreManager.getAppContext(), identifier, sb.toString(), "\n");
            }

        }
    }

    public static void log(String text) {
        // debug生效
        if (!AdCoreManager.isDebug()) {
            return;
        }
        writeLine(text, defaultTag);
    }
}
