package unnamed;

/**
 * A use case known to a camera: its session configuration, and whether it is attached to the
 * camera and active (streaming).
 */
public final class AttachInfo {
    public final CaptureSessionConfig sessionConfig;
    public boolean attached;
    public boolean active;

    public AttachInfo(CaptureSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }
}
