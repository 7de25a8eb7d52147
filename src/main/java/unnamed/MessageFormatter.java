/*
 * Formats with Locale.ENGLISH so numbers look the same in any device language; with no arguments,
 * the format is returned unchanged.
 */
package unnamed;

import java.util.Locale;

/**
 * Formats a log message from a format and its arguments.
 */
public class MessageFormatter {

    public static String format(String format, Object... args) {
        // This means a text such as "100%" with no arguments comes back as it is, instead of being
        // parsed as a format.
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(Locale.ENGLISH, format, args);
    }
}
