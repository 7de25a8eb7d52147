/*
 * Exposes only the removal of a SoftInputStateListener; adding listeners is up to implementations.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Something whose capture state is reported to {@link SoftInputStateListener}s.
 */
public interface CaptureTarget {

    void removeStateListener(@NonNull SoftInputStateListener listener);
}
