package unnamed;

/** Stands in for the camera library's executor helpers (CameraXExecutors): directExecutor gives the direct executor. */
public final class CameraXExecutors {
    private CameraXExecutors() {
    }

    public static CallerThreadExecutor directExecutor() {
        return CallerThreadExecutor.INSTANCE;
    }
}
