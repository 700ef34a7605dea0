package unnamed;

/** Completes a FutureSequence's current result with null when run (TaskDispatcher4 kind 21). */
public final class PendingCompletion implements Completion {
    public final FutureSequence sequence;

    public PendingCompletion(FutureSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        sequence.result.set(null);
    }
}
