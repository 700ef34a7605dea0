package unnamed;

public class DiffDispatchTask {
    public DiffDispatchTask(int arg0, ListenableFuture2 arg1, CompletionTask arg2) {
    }
    public DiffDispatchTask(PermissionRequester arg0, ResultInfo arg1, boolean arg2, int arg3) {
    }
    public DiffDispatchTask(int arg0, SoundQueue arg1, Typeface arg2) {
    }
    public DiffDispatchTask(int arg0, CameraFuture arg1, SoundQueue arg2) {
    }
}
