package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Watches one capture request: completion is done once the request completed, failed or its
 * sequence was aborted. kind 3 is the request monitor's listener.
 */
public final class RequestListener extends CameraCaptureSession.CaptureCallback implements FutureResolver {
    public final int kind;
    public FutureCompleter completer;
    public final CameraFuture completion;

    public RequestListener(int kind) {
        this.kind = kind;
        this.completion = TeaCipher.createFuture(this);
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        this.completer = completer;
        return "RequestCompleteListener[" + this + "]";
    }

    private void done() {
        FutureCompleter completer = this.completer;
        if (completer != null) {
            completer.setValue(null);
            this.completer = null;
        }
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        done();
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        done();
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        done();
    }
}
