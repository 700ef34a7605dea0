package unnamed;

/**
 * An affine public point: x in coords[0..n) and y in coords[n..2n), n limbs per coordinate.
 */
public final class PublicPoint {
    public final int[] coords;

    public PublicPoint(int[] coords) {
        this.coords = coords;
    }
}
