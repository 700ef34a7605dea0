package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Lifecycle of the whole app: counts the started and resumed activities and records whether
 * ON_PAUSE and ON_STOP were already sent through the registry.
 */
public final class AppLifecycleTracker implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int startedCount;
    public int resumedCount;
    public boolean pauseDispatched = true;
    public boolean stopDispatched = true;

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
