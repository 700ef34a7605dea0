package unnamed;

/**
 * The lifecycle events an owner dispatches to its observers; ON_ANY matches each of them.
 */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
