package unnamed;

/**
 * Stand-in for the camera library's surface output event under its shortened name: the output it
 * is about.
 */
public final class gd {
    public final CameraSurfaceOutput a;

    public gd(CameraSurfaceOutput output) {
        this.a = output;
    }
}
