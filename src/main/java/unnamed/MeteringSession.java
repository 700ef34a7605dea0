package unnamed;

/**
 * The repeating capture session a camera keeps for metering; it is attached like a use case
 * under CameraImpl.getSessionId.
 */
public final class MeteringSession {
    public final CaptureSessionConfig sessionConfig;

    public MeteringSession(CaptureSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }
}
