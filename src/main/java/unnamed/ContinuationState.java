/*
 * Shared sentinels mark a continuation's state: UNDECIDED holds 0 and RESUMED holds 1. With state
 * 0, getDelegate and accept throw IllegalStateException and toString returns the completion
 * message. Any other state returns EmptyContext.INSTANCE, ignores accepted values and uses the
 * default toString.
 */
package unnamed;

public final class ContinuationState implements ResultConsumer {
    /**
     * Every method tests only for state 0, so any nonzero state, not just 1, behaves like RESUMED.
     */
    public static final ContinuationState RESUMED = new ContinuationState(1);

    @Override
    public CoroutineContext getDelegate() {
        switch (state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return EmptyContext.INSTANCE;
        }
    }

    @Override
    public void accept(Object value) {
        switch (state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    private void consume(Object value) {
        return;
    }

    @Override
    public String toString() {
        switch (state) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
    public final int state;

    public ContinuationState(int state) {
        this.state = state;
    }

    public static final ContinuationState UNDECIDED = new ContinuationState(0);
}
