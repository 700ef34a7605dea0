package unnamed;

import java.util.function.UnaryOperator;

/**
 * Makes sure a point's wNAF table serves width: 2^(width − 2) odd multiples. An existing table
 * that is wide enough is kept; a narrower one is extended.
 */
public final class WnafPrecomputeCallback implements UnaryOperator<Object> {
    public final int width;
    public final EcPoint point;
    public final EcCurve curve;

    public WnafPrecomputeCallback(int width, EcPoint point, EcCurve curve) {
        this.width = width;
        this.point = point;
        this.curve = curve;
    }

    @Override
    public Object apply(Object existing) {
        WnafPrecompInfo old = existing instanceof WnafPrecompInfo ? (WnafPrecompInfo) existing : null;
        int width = Math.max(2, Math.max(this.width, old != null ? old.confWidth : -1));
        int length = 1 << (width - 2);
        if (old != null && old.precomp != null && old.precomp.length >= length && old.width >= width) {
            return old;
        }
        WnafPrecompInfo result = new WnafPrecompInfo();
        EcPoint[] precomp = new EcPoint[length];
        int start = 0;
        if (old != null && old.precomp != null) {
            start = Math.min(old.precomp.length, length);
            System.arraycopy(old.precomp, 0, precomp, 0, start);
            result.twice = old.twice;
            result.confWidth = old.confWidth;
            result.promotionCountdown = old.promotionCountdown;
        }
        if (start == 0) {
            precomp[0] = point;
            start = 1;
        }
        if (length > 1 && result.twice == null) {
            result.twice = point.twice();
        }
        for (int i = start; i < length; i++) {
            precomp[i] = precomp[i - 1].add(result.twice);
        }
        EcPoint[] precompNeg = new EcPoint[length];
        for (int i = 0; i < length; i++) {
            precompNeg[i] = precomp[i].negate();
        }
        result.precomp = precomp;
        result.precompNeg = precompNeg;
        result.width = width;
        return result;
    }
}
