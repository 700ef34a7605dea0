package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A running job that can be cancelled; a null cause cancels it without a reason.
 */
public interface JobHandle {
    void cancel(CancellationException cause);
}
