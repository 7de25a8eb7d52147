/*
 * Formats epoch milliseconds with the given pattern in the default locale and time zone. A new
 * SimpleDateFormat is made on each call, so no formatter is shared between threads.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
