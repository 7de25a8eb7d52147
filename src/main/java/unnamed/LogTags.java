/*
 * Holds one fixed log tag, which getTag returns for the login helpers' logs.
 */
package unnamed;

/**
 * Log tag of the app's login helpers.
 */
public class LogTags {
    private static final String TAG = "AppAuth";

    public static String getTag() {
        return TAG;
    }
}
