package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Makes the one background executor the object graph shares.
 */
public final class SharedFactory implements ResultCallback, Provider {
    public static final SharedFactory INSTANCE = new SharedFactory();

    private SharedFactory() {
    }

    public final Object get() {
        Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("SharedFactory"));
        return executor;
    }
}
