package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a value waiting to be applied; refresh applies it when it differs from the current one.
 */
public abstract class PendingValueHolder {
    public final AtomicReference<Integer> pendingValue = new AtomicReference<>();

    public abstract int currentValue();

    public abstract void refresh();
}
