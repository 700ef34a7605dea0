package unnamed;

/**
 * A task whose execute leaves all state unchanged.
 */
public final class NoOpAction extends AbstractTask {

    /** Does nothing. */
    @Override
    public final void execute() {
    }
}
