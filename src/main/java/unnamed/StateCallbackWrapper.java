package unnamed;

/**
 * Hands the calls of a camera device to the wrapped device state callback on another thread.
 */
public final class StateCallbackWrapper {
    public final Object callback;

    public StateCallbackWrapper(Object callback) {
        this.callback = callback;
    }
}
