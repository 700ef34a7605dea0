package unnamed;

public class CaptureResultListener {
    public CaptureResultListener(PermissionRequester arg0) {
    }
    public boolean onCaptureResult(TotalCaptureResult arg0) { return false; }
}
