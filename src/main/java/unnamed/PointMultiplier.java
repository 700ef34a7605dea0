package unnamed;

import java.math.BigInteger;

/**
 * Multiplies curve points by scalars.
 */
public class PointMultiplier {
    public final int kind;

    public PointMultiplier(int kind) {
        this.kind = kind;
    }

    public CurvePoint multiply(CurvePoint point, BigInteger k) {
        return point.multiply(k).normalize();
    }
}
