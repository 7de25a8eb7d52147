/*
 * Callback that reports a soft input state value for a capture target, on API 21 and above.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public interface SoftInputStateListener {

    void onStateChanged(@NonNull CaptureTarget captureTarget, int state);
}
