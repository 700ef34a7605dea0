package unnamed;

/**
 * One effect of a fragment transition: the operation whose view it moves.
 */
public final class EffectInfo {
    public final androidx.fragment.app.d0 operation;

    public EffectInfo(androidx.fragment.app.d0 operation) {
        this.operation = operation;
    }
}
