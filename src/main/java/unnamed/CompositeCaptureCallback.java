package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A CaptureCallback that dispatches all events to a list of registered callbacks.
 */
@RequiresApi(21)
class CompositeCaptureCallback extends BaseCaptureCallback {
    private final List<BaseCaptureCallback> callbacks;
    // Set of callbacks that have not moved to the Integer.MAX_VALUE state
    private final List<BaseCaptureCallback> pendingCallbacks;

    /**
     * Creates a new instance of the callback that will dispatch to the given list of callbacks.
     */
    CompositeCaptureCallback(@NonNull List<BaseCaptureCallback> callbacks) {
        this.callbacks = new ArrayList<>(callbacks);
        pendingCallbacks = new ArrayList<>(callbacks);

        // Create a state change listener on each callback to be notified when the callback
        // moves to the final state.
        for (BaseCaptureCallback callback : callbacks) {
            callback.addStateListener(new SoftInputStateListener() {
                @Override
                public void onStateChanged(@NonNull CaptureTarget captureTarget,
                                           int captureState) {
                    // If the callback has completed, remove it from the pending set
                    if (captureState == Integer.MAX_VALUE) {
                        pendingCallbacks.remove(captureTarget);
                    }

                    // If the pending list is empty then all children have completed
                    if (pendingCallbacks.isEmpty()) {
                        dispatchState(Integer.MAX_VALUE);
                    }
                }
            });
        }
    }

    @Override
    protected void onSessionClosed(@NonNull CameraSession session) {
        super.onSessionClosed(session);

        for (BaseCaptureCallback callback : callbacks) {
            if (!callback.isReleased()) {
                callback.onSessionClosed(session);
            }
        }
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraSession session,
                                   @NonNull CaptureRequest request,
                                   @NonNull TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);

        for (BaseCaptureCallback callback : callbacks) {
            if (!callback.isReleased()) {
                callback.onCaptureCompleted(session, request, result);
            }
        }
    }

    @Override
    public void onCaptureStarted(@NonNull CameraSession session,
                                 @NonNull CaptureRequest request) {
        super.onCaptureStarted(session, request);

        for (BaseCaptureCallback callback : callbacks) {
            if (!callback.isReleased()) {
                callback.onCaptureStarted(session, request);
            }
        }
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraSession session,
                                    @NonNull CaptureRequest request,
                                    @NonNull CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);

        for (BaseCaptureCallback callback : callbacks) {
            if (!callback.isReleased()) {
                callback.onCaptureProgressed(session, request, partialResult);
            }
        }
    }

    @Override
    protected void onSessionConfigured(@NonNull CameraSession session) {
        super.onSessionConfigured(session);

        for (BaseCaptureCallback callback : callbacks) {
            if (!callback.isReleased()) {
                callback.onSessionConfigured(session);
            }
        }
    }
}
