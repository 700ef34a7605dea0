package unnamed;

/**
 * Which camera the size corrections apply to.
 */
public final class QuirkSelector {
    public final String cameraId;
    public final int kind;

    public QuirkSelector(String cameraId, int kind) {
        this.cameraId = cameraId;
        this.kind = kind;
    }
}
