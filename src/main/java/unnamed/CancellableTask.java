package unnamed;

/**
 * Work that can be cancelled; true asks a running attempt to be interrupted.
 */
public interface CancellableTask {
    boolean cancel(boolean mayInterruptIfRunning);
}
