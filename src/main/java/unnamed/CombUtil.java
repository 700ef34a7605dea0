package unnamed;

import java.math.BigInteger;

/**
 * Comb-multiplication helpers of the curve copies.
 */
public class CombUtil {
    /** The bits a comb table must cover: those of the curve's order, or one more than the field's. */
    public static int getCombSize(Curve curve) {
        final BigInteger order = curve.order;
        return order == null ? curve.getFieldSize() + 1 : order.bitLength();
    }
}
