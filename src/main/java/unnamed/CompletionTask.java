package unnamed;

public class CompletionTask {
    public CompletionTask(PermissionRequester arg0, ArrayList<CaptureWaitCallback> arg1, CameraSessionInfo arg2, int arg3, boolean arg4) {
    }
}
