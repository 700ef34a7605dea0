package unnamed;

/**
 * Interface for objects that support multi-window mode changes.
 */
public interface MultiWindowModeSupport {
    /**
     * Add a listener for multi-window mode changes.
     */
    void addOnMultiWindowModeChangedListener(MultiWindowModeListener listener);

    /**
     * Remove a multi-window mode change listener.
     */
    void removeOnMultiWindowModeChangedListener(MultiWindowModeListener listener);
}
