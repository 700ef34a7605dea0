package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Stores one input's value at its index of a CombinedFuture; the last input to finish completes
 * the combined future with the list. A failed input fails it when all must succeed, and counts as
 * null otherwise.
 */
public final class FutureCompletionRunnable implements Runnable {
    public final CombinedFuture owner;
    public final int index;
    public final AsyncResult input;

    public FutureCompletionRunnable(CombinedFuture owner, int index, AsyncResult input) {
        this.owner = owner;
        this.index = index;
        this.input = input;
    }

    @Override
    public void run() {
        ArrayList values = owner.values;
        if (owner.isDone() || values == null) {
            return;
        }
        try {
            values.set(index, CommonUtils.getDone(input));
        } catch (CancellationException e) {
            if (owner.allMustSucceed) {
                owner.cancel(false);
            }
        } catch (ExecutionException e) {
            if (owner.allMustSucceed) {
                owner.completer.setException(e.getCause());
            }
        } catch (RuntimeException | Error e) {
            if (owner.allMustSucceed) {
                owner.completer.setException(e);
            }
        } finally {
            if (owner.remaining.decrementAndGet() == 0 && !owner.isDone()) {
                owner.completer.setValue(new ArrayList(values));
            }
        }
    }
}
