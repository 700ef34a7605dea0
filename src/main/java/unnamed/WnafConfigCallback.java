package unnamed;

import java.util.function.UnaryOperator;

/**
 * Marks a point for wNAF use at confWidth: the stored table keeps its multiples and is promoted at
 * once (countdown 0). kind is the table generation of the caller.
 */
public final class WnafConfigCallback implements UnaryOperator<Object> {
    public final int confWidth;
    public final int kind;

    public WnafConfigCallback(int confWidth, int kind) {
        this.confWidth = confWidth;
        this.kind = kind;
    }

    @Override
    public Object apply(Object existing) {
        WnafPrecompInfo old = existing instanceof WnafPrecompInfo ? (WnafPrecompInfo) existing : null;
        if (old != null && old.confWidth == confWidth) {
            old.promotionCountdown = 0;
            return old;
        }
        WnafPrecompInfo result = new WnafPrecompInfo();
        result.promotionCountdown = 0;
        result.confWidth = confWidth;
        if (old != null) {
            result.precomp = old.precomp;
            result.precompNeg = old.precompNeg;
            result.twice = old.twice;
            result.width = old.width;
        }
        return result;
    }
}
