package unnamed;

public class ExecutorCaptureCallback {
}
