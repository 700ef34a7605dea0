package unnamed;

/**
 * What a button of a service alert, or the cancel of its progress, runs.
 */
public interface DialogCallback {
    void invoke();
}
