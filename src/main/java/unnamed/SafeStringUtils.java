/*
 * filter turns null into "" and trims the rest, so "  ab " gives "ab".
 */
package unnamed;

/**
 * 可安全显示和比较的字符串：空值为空串，去掉首尾空白
 */
public class SafeStringUtils {

    public static String filter(String value) {
        return value == null ? "" : value.trim();
    }
}
