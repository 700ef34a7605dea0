package unnamed;

/**
 * An Ed25519 point in extended coordinates (x, y, z, t = xy/z), ten limbs each. The same four
 * arrays hold a precomputed table entry (y − x, y + x, 2d·t, 2z) once precomputeTable fills them.
 */
public final class ProjectivePoint {
    public int[] x;
    public int[] y;
    public int[] z;
    public int[] t;

    public ProjectivePoint() {
        this.x = new int[10];
        this.y = new int[10];
        this.z = new int[10];
        this.t = new int[10];
    }

    /**
     * Leaves the arrays unset; the caller assigns them.
     */
    public ProjectivePoint(int unused) {
    }
}
