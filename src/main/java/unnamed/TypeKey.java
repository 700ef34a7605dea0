package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor an observer is registered with: the registry calls the observer through it.
 */
public interface TypeKey extends Executor {
}
