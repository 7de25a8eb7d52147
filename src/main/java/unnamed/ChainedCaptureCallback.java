/*
 * Runs a list of capture callbacks one after another, forwarding each camera event only to the
 * callback at the current index. Each step adds a state listener to the active callback; when that
 * callback reports state Integer.MAX_VALUE, the listener removes itself and moves to the next one.
 * After the last callback reports that state, the chain calls finish with Integer.MAX_VALUE
 * itself.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class ChainedCaptureCallback extends BaseCaptureCallback {

    private final List<BaseCaptureCallback> callbacks;

    /**
     * Set by the constructor's first advance to 0; it stays -1 only for an empty list, where that
     * advance finishes at once, and the index >= 0 checks below cover that case.
     */
    private int index = -1;

    ChainedCaptureCallback(@NonNull List<BaseCaptureCallback> callbacks) {
        this.callbacks = callbacks;
        advance();
    }

    // Integer.MAX_VALUE is the final state of a callback in the chain
    private void advance() {
        // Only callbacks reached after the first are handed the chain's current target through
        // onClosed; the first one gets its events through the forwarding methods below.
        boolean wasInit = index == -1;
        boolean isFinal = index == callbacks.size() - 1;

        if (isFinal) {
            finish(Integer.MAX_VALUE);
        } else {
            index++;
            callbacks.get(index).addStateListener(new SoftInputStateListener() {
                @Override
                public void onStateChanged(@NonNull CaptureTarget target, int newState) {
                    if (newState == Integer.MAX_VALUE) {
                        // Removing the listener before advancing keeps a finished callback from
                        // moving the chain forward again.
                        target.removeStateListener(this);
                        advance();
                    }
                }
            });
            if (!wasInit) {
                callbacks.get(index).onClosed(getTarget());
            }
        }
    }

    @Override
    protected void onClosed(@NonNull CameraSession session) {
        super.onClosed(session);
        // Each forwarding method calls super first and then passes the event only to the active
        // callback.
        if (index >= 0) callbacks.get(index).onClosed(session);
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraSession session,
                                   @NonNull CaptureRequest request,
                                   @NonNull TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        if (index >= 0) callbacks.get(index).onCaptureCompleted(session, request, result);
    }

    @Override
    public void onCaptureStarted(@NonNull CameraSession session, @NonNull CaptureRequest request) {
        super.onCaptureStarted(session, request);
        if (index >= 0) callbacks.get(index).onCaptureStarted(session, request);
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraSession session,
                                    @NonNull CaptureRequest request,
                                    @NonNull CaptureResult result) {
        super.onCaptureProgressed(session, request, result);
        if (index >= 0) callbacks.get(index).onCaptureProgressed(session, request, result);
    }

    @Override
    protected void onReady(@NonNull CameraSession session) {
        super.onReady(session);
        if (index >= 0) callbacks.get(index).onReady(session);
    }
}
