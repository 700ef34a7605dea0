package unnamed;

/**
 * Stand-in for the camera library's surface output event under its shortened name: the output it
 * is about.
 */
public final class gd {
    public final gc2 a;

    public gd(gc2 output) {
        this.a = output;
    }
}
