package unnamed;

/**
 * Stand-in for the camera library's lens-facing camera filter under its shortened name: keeps the
 * cameras facing a (0 front, 1 back).
 */
public final class h61 {
    public final int a;

    public h61(int lensFacing) {
        this.a = lensFacing;
    }
}
