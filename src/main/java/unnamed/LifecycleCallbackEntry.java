package unnamed;

/**
 * One registration with a fragment manager's lifecycle dispatcher: the callback, and whether it
 * also hears about the fragments of child managers.
 */
public final class LifecycleCallbackEntry {
    public final CallbackHolder callback;
    public final boolean recursive;

    public LifecycleCallbackEntry(CallbackHolder callback, boolean recursive) {
        this.callback = callback;
        this.recursive = recursive;
    }
}
