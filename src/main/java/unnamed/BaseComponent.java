package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Common base of several small components. Also holds the background executor that list diffing
 * (DiffListAdapter) creates once under executorLock and then shares.
 */
public abstract class BaseComponent {
    public static final Object executorLock = new Object();
    public static ExecutorService diffExecutor;
}
