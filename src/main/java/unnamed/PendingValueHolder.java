package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class PendingValueHolder {
    public final AtomicReference pendingValue = new AtomicReference();
    public Object currentValue() { return null; }
    public void refresh() {}
}
