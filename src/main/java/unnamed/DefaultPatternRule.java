package unnamed;

/**
 * A pattern rule built from a grid cell: its comparison mask, the three values and the cached sum.
 */
public class DefaultPatternRule {
    public final int mask;
    public final int lower;
    public final int upper;
    public final int current;
    public final int sum;

    public DefaultPatternRule(int mask, int lower, int upper, int current, int sum) {
        this.mask = mask;
        this.lower = lower;
        this.upper = upper;
        this.current = current;
        this.sum = sum;
    }
}
