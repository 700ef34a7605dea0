package unnamed;

import java.util.concurrent.Executor;

/**
 * A value that observers follow; each observer is called on its own executor.
 */
public interface ObservableSource {

    void addListener(Executor executor, StateObserver listener);

    void removeListener(StateObserver listener);
}
