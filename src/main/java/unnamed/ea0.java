package unnamed;

/** Stands in for the camera library's exception for a surface that was closed before use. */
public final class ea0 extends Exception {
    public final fa0 surface;

    public ea0(String message, fa0 surface) {
        super(message);
        this.surface = surface;
    }
}
