package unnamed;

/**
 * An elliptic curve public key: a point on the curve of its parameters.
 */
public class PointPublicKey extends FlaggedBase {
    public final Object point;
    public final CurveParameters params;

    public PointPublicKey(Object point, CurveParameters params) {
        super(false);
        this.point = point;
        this.params = params;
    }
}
