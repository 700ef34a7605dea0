package unnamed;

/**
 * The pattern rule built from a grid cell of variant 2.
 */
public class AltPatternRule extends DefaultPatternRule {

    public AltPatternRule(int mask, int lower, int upper, int current, int sum) {
        super(mask, lower, upper, current, sum);
    }
}
