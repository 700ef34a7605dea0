package unnamed;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Passes each capture result to the zoom control of its owner; it keeps listening (false).
 */
public class CaptureResultListener {
    public final PermissionRequester owner;

    public CaptureResultListener(PermissionRequester owner) {
        this.owner = owner;
    }

    public boolean onCaptureResult(TotalCaptureResult result) {
        ((ZoomControl) owner.pendingPermissions).onCaptureResult(result);
        return false;
    }
}
