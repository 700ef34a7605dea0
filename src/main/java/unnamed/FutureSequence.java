package unnamed;

/**
 * One step's future in a chain: prepare() gives the step a fresh result, which a Completion then
 * sets, and getResult() hands on.
 */
public final class FutureSequence {
    public PendingFuture result = new PendingFuture();

    public void prepare() {
        result = new PendingFuture();
    }

    public AsyncResult getResult() {
        return result;
    }
}
