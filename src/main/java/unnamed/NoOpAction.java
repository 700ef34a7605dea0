package unnamed;

/**
 * A message whose parse leaves all state unchanged.
 */
public final class NoOpAction extends AbstractTask {

    /** Does nothing. */
    @Override
    public final void parse() {
    }
}
