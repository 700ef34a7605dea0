package unnamed;

/**
 * Base of values that carry one boolean flag fixed at construction (for keys: whether the key is
 * private).
 */
public abstract class FlaggedBase {
    public final boolean flag;

    public FlaggedBase(boolean flag) {
        this.flag = flag;
    }
}
