package unnamed;

/**
 * A point on an elliptic curve, as the wNAF helpers use it: its curve and the group operations
 * that build a table of odd multiples.
 */
public abstract class EcPoint {
    public EcCurve curve;

    public EcPoint(EcCurve curve) {
        this.curve = curve;
    }

    public abstract EcPoint add(EcPoint other);

    public abstract EcPoint twice();

    public abstract EcPoint negate();
}
