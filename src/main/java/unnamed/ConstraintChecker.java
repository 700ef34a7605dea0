package unnamed;

/**
 * The security strength a curve offers, which the registry's constraints are checked against.
 */
public final class ConstraintChecker {
    private ConstraintChecker() {
    }

    /** Bits of security of the curve: half its field size, at most 256. */
    public static int checkCurve(Curve curve) {
        int bits = (curve.getFieldSize() + 1) / 2;
        return bits > 256 ? 256 : bits;
    }
}
