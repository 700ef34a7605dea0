package unnamed;

/** Stands in for the camera library's executor helpers (CameraXExecutors): w gives the direct executor. */
public final class aw2 {
    private aw2() {
    }

    public static cd0 w() {
        return cd0.INSTANCE;
    }
}
