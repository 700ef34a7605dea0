package unnamed;

public class CaptureWaitCallback {
    public CaptureWaitCallback(FutureCompleter arg0, CameraSessionInfo arg1) {
    }
}
