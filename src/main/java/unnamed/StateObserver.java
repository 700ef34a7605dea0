package unnamed;

/**
 * Follows a state: told each new value.
 */
public interface StateObserver {

    void onStateChanged(Object newState);
}
