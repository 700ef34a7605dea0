package unnamed;

/**
 * Stand-in for the camera library's surface output event: the output it
 * is about.
 */
public final class SurfaceOutputEvent {
    public final CameraSurfaceOutput surfaceOutput;

    public SurfaceOutputEvent(CameraSurfaceOutput output) {
        this.surfaceOutput = output;
    }
}
