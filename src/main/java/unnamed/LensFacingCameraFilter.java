package unnamed;

/**
 * Stand-in for the camera library's lens-facing camera filter: keeps the
 * cameras facing lensFacing (0 front, 1 back).
 */
public final class LensFacingCameraFilter {
    public final int lensFacing;

    public LensFacingCameraFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
