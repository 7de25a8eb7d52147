/*
 * Wraps the value in double quotes, so MyNet becomes "MyNet"; null becomes "null".
 */
package unnamed;

/**
 * SSIDs and keys as WifiConfiguration wants them: in double quotes.
 */
public class QuotedStringUtils {

    public static String quote(String value) {
        return "\"" + value + "\"";
    }
}
