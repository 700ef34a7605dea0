package unnamed;

/**
 * A point's stored wNAF table: odd multiples P, 3P, 5P, … (and their negations), 2P, the width
 * they serve, and the configured width.
 */
public final class WnafPrecompInfo {
    public EcPoint[] precomp;
    public EcPoint[] precompNeg;
    public EcPoint twice;
    public int width = -1;
    public int confWidth = -1;
    public int promotionCountdown = 4;
}
