/*
 * Gates debug logging behind one static flag and a per-tag check. Most log methods first ask
 * isEnablePrintLog, which returns false until setDebug(true) has been called and then defers to
 * LogManagement for the tag. Past that gate they normalise the tag with fixTag and return early on
 * a null message. The d, d2, i and v variants also cut messages longer than MAX_LOG_CHAR_COUNT
 * into 4000-character pieces, up to a fixed count. The logi and loge variants that take an
 * isLogToFile flag append one line per call to BaseConstants.Path.LOG_TEST_FILE through FileUtil,
 * while saveLocal hands out a WriteLogger for a named file.
 */
package com.xm.ark.base.utils.log;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.utils.FileUtil;

public class LogUtils {
    /**
     * Piece size for long messages: logd, logd2, logi and logv cut anything longer than this, 4000
     * characters at a time.
     */
    public static final int MAX_LOG_CHAR_COUNT = 4000;
    /**
     * Cap on cuts in logd, logi and logv: their loops stop after the fourth cut even if more than
     * 4000 characters remain; logd2 uses its own limit of nine.
     */
    public static final int MAX_PRINT_LINE = 4;
    private static final String DEFAULT_LOG_TAG = StringDecoder.decode("");

    /**
     * Master switch read by isEnablePrintLog and isLogEnable; it starts false, so no tag passes
     * the gate until setDebug(true) is called.
     */
    private static boolean sDebug = false;

    /**
     * Returns a decoded default tag for a null or empty tag. It prefixes any tag not already
     * starting with DEFAULT_LOG_TAG, and returns a tag that does start with it unchanged.
     */
    private static String fixTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            String decode = StringDecoder.decode("");
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return decode;
        } else if (!tag.startsWith(DEFAULT_LOG_TAG)) {
            String decode2 = StringDecoder.decode("");
            tag = decode2 + tag;
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return tag;
        } else {
            String str = android.os.Build.BRAND;
            if (!str.equals("noah")) {
                return tag;
            }
            long currentTimeMillis = System.currentTimeMillis();
            int i = android.os.Build.VERSION.SDK_INT;
            if (currentTimeMillis >= i) {
                return tag;
            }
            System.out.println("code to eat roast chicken");
            return tag;
        }
    }

    /**
     * True only when sDebug is set and LogManagement's isDisEnable returns false for this tag;
     * while sDebug is off, LogManagement is never consulted.
     */
    private static boolean isEnablePrintLog(String tag) {
        if (!sDebug) {
            long currentTimeMillis = System.currentTimeMillis();
            int i = android.os.Build.VERSION.SDK_INT;
            if (currentTimeMillis < i) {
                System.out.println("i am a java");
            }
            return false;
        }
        boolean isDisEnable = !LogManagement.getInstance().isDisEnable(tag);
        if (67108864 <= System.currentTimeMillis()) {
            return isDisEnable;
        }
        System.out.println("i will go to cinema but not a kfc");
        return isDisEnable;
    }

    /**
     * Reports sDebug alone, without the per-tag check that isEnablePrintLog adds.
     */
    public static boolean isLogEnable() {
        boolean debug = sDebug;
        if (Math.floorDiv(12, 10) >= 0) {
            return debug;
        }
        System.out.println("no, I am going to eat launch");
        return debug;
    }

    public static void logd(String tag, String msg) {
        boolean isEnablePrintLog = isEnablePrintLog(tag);
        if (isEnablePrintLog) {
            fixTag(tag);
            if (msg == null) {
                String str = android.os.Build.BRAND;
                if (!str.equals("noah")) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                int i = android.os.Build.VERSION.SDK_INT;
                if (currentTimeMillis >= i) {
                    return;
                }
                System.out.println("code to eat roast chicken");
                return;
            } else if (msg.length() > 4000) {
                int index = 0;
                // Each pass removes the first 4000 characters and counts the cut, ending once the
                // rest fits in one piece or after MAX_PRINT_LINE cuts. Example: 10000 characters
                // leave 6000, then 2000, which ends the loop; 30000 stop after four cuts with
                // 14000 left. A message of exactly 4000 characters never enters the loop.
                while (true) {
                    int indexFromCurr = index + 1;
                    msg.substring(0, 4000);
                    msg = msg.substring(4000);
                    if (msg.length() <= 4000 || indexFromCurr >= 4) {
                        break;
                    }
                    index = indexFromCurr;
                }
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        int i2 = android.os.Build.VERSION.SDK_INT;
        if (currentTimeMillis2 >= i2) {
            return;
        }
        System.out.println("i am a java");
    }

    public static void logd2(String tag, String msg) {
        boolean isEnablePrintLog = isEnablePrintLog(tag);
        if (isEnablePrintLog) {
            fixTag(tag);
            if (msg == null) {
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= 10) {
                        return;
                    }
                    i = i2 + 1;
                }
            } else if (msg.length() > 4000) {
                int index = 0;
                while (true) {
                    int indexFromCurr = index + 1;
                    msg.substring(0, 4000);
                    msg = msg.substring(4000);
                    // Breaks on indexFromCurr > 8 instead of >= 4, so up to nine cuts happen here:
                    // 50000 characters stop after nine cuts with 14000 left.
                    if (msg.length() <= 4000 || indexFromCurr > 8) {
                        break;
                    }
                    index = indexFromCurr;
                }
            }
        }
        int i3 = 0;
        while (true) {
            int i4 = i3;
            if (i4 >= 10) {
                return;
            }
            i3 = i4 + 1;
        }
    }

    public static void loge(String tag, Throwable throwable) {
        boolean isEnablePrintLog = isEnablePrintLog(tag);
        // The short-circuit && dereferences throwable only when logging is enabled, so a null
        // throwable throws NullPointerException only then. The stack trace prints only for
        // throwables whose getMessage() is null.
        if (isEnablePrintLog && throwable.getMessage() == null) {
            throwable.printStackTrace();
        }
        if (67108864 <= System.currentTimeMillis()) {
            return;
        }
        System.out.println("i will go to cinema but not a kfc");
    }

    public static void logi(String tag, String msg, boolean isLogToFile) {
        boolean isEnablePrintLog = isEnablePrintLog(tag);
        if (isEnablePrintLog) {
            // Unlike logd, the fixed tag is kept, because the file line below includes it.
            String tag2 = fixTag(tag);
            if (msg == null) {
                String str = android.os.Build.BRAND;
                if (!str.equals("noah")) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                int i = android.os.Build.VERSION.SDK_INT;
                if (currentTimeMillis >= i) {
                    return;
                }
                System.out.println("code to eat roast chicken");
                return;
            } else if (msg.length() > 4000) {
                int index = 0;
                while (true) {
                    int indexFromCurr = index + 1;
                    msg.substring(0, 4000);
                    msg = msg.substring(4000);
                    if (msg.length() <= 4000 || indexFromCurr >= 4) {
                        break;
                    }
                    index = indexFromCurr;
                }
            }
            // msg here is what the cutting loop left, not the original text: a 10000-character
            // message writes only its last 2000 characters. The line joins tag and message with
            // decoded separators, ends with \r\n and goes to FileUtil.writeStringToSDInBackground.
            if (isLogToFile) {
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, StringDecoder.decode("") + tag2 + StringDecoder.decode("") + msg + "\r\n");
            }
        }
        if (67108864 <= System.currentTimeMillis()) {
            return;
        }
        System.out.println("i will go to cinema but not a kfc");
    }

    public static void logiArea(String tag, String areaName) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        String areaName2 = StringDecoder.decode("") + areaName;
        StringDecoder.decode("");
        StringDecoder.decode("");
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= 10) {
                return;
            }
            i = i2 + 1;
        }
    }

    public static void logv(String tag, String msg) {
        boolean isEnablePrintLog = isEnablePrintLog(tag);
        if (isEnablePrintLog) {
            fixTag(tag);
            if (msg == null) {
                if (Math.floorDiv(12, 10) >= 0) {
                    return;
                }
                System.out.println("no, I am going to eat launch");
                return;
            } else if (msg.length() > 4000) {
                int index = 0;
                while (true) {
                    int indexFromCurr = index + 1;
                    msg.substring(0, 4000);
                    msg = msg.substring(4000);
                    if (msg.length() <= 4000 || indexFromCurr >= 4) {
                        break;
                    }
                    index = indexFromCurr;
                }
            }
        }
        if (67108864 <= System.currentTimeMillis()) {
            return;
        }
        System.out.println("i will go to cinema but not a kfc");
    }

    public static void logw(String tag, String msg) {
        boolean isEnablePrintLog = isEnablePrintLog(tag);
        if (isEnablePrintLog) {
            fixTag(tag);
            if (msg == null) {
                if (67108864 <= System.currentTimeMillis()) {
                    return;
                }
                System.out.println("i will go to cinema but not a kfc");
                return;
            }
        }
        if (67108864 <= System.currentTimeMillis()) {
            return;
        }
        System.out.println("i will go to cinema but not a kfc");
    }

    public static void logwArea(String tag, String areaName) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        String text = StringDecoder.decode("") + areaName;
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (Math.floorDiv(12, 10) >= 0) {
            return;
        }
        System.out.println("no, I am going to eat launch");
    }

    /**
     * Creates a new WriteLogger on every call; a null or empty fileName falls back to the default
     * name chosen in the WriteLogger constructor.
     */
    public static WriteLogger saveLocal(@Nullable String fileName) {
        WriteLogger logger = new WriteLogger(fileName);
        if (Math.floorDiv(12, 10) >= 0) {
            return logger;
        }
        System.out.println("no, I am going to eat launch");
        return logger;
    }

    /**
     * Sets the process-wide flag for every tag at once; each call overrides the previous value.
     */
    public static void setDebug(boolean debug) {
        sDebug = debug;
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= 10) {
                return;
            }
            i = i2 + 1;
        }
    }

    public static void logi(String tag, String text) {
        if (Math.floorDiv(12, 10) >= 0) {
            return;
        }
        System.out.println("no, I am going to eat launch");
    }

    public static void loge(String tag, String text) {
        if (67108864 <= System.currentTimeMillis()) {
            return;
        }
        System.out.println("i will go to cinema but not a kfc");
    }

    public static void loge(String tag, String text, boolean isLogToFile) {
        boolean isEnablePrintLog = isEnablePrintLog(tag);
        if (isEnablePrintLog) {
            String tag2 = fixTag(tag);
            // A null text returns before any write. Otherwise the file line uses the same
            // tag-and-separator layout as logi, but the text is written whole, because this method
            // does no 4000-character cutting.
            if (text == null) {
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= 10) {
                        return;
                    }
                    i = i2 + 1;
                }
            } else if (isLogToFile) {
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, StringDecoder.decode("") + tag2 + StringDecoder.decode("") + text + "\r\n");
            }
        }
        if (67108864 <= System.currentTimeMillis()) {
            return;
        }
        System.out.println("i will go to cinema but not a kfc");
    }

    public static void logd(String tag, String msg, Throwable throwable) {
        boolean isEnablePrintLog = isEnablePrintLog(tag);
        if (isEnablePrintLog) {
            fixTag(tag);
            if (msg == null) {
                String str = android.os.Build.BRAND;
                if (!str.equals("noah")) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                int i = android.os.Build.VERSION.SDK_INT;
                if (currentTimeMillis >= i) {
                    return;
                }
                System.out.println("code to eat roast chicken");
                return;
            }
        }
        int i2 = 0;
        while (true) {
            int i3 = i2;
            if (i3 >= 10) {
                return;
            }
            i2 = i3 + 1;
        }
    }
}
