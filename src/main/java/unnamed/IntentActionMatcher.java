/*
 * Null-safe string equality: null matches only null, otherwise String.equals decides, so "a" and
 * "A" do not match.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Equality of two names (intent actions, security types); two nulls match.
 */
public class IntentActionMatcher {

    public static boolean matches(@Nullable String expected, @Nullable String actual) {
        return expected == null ? actual == null : expected.equals(actual);
    }
}
