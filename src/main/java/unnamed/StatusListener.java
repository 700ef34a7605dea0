package unnamed;

/** Shows a request's state: a text, whether it succeeded and whether the step is done. */
public interface StatusListener {
    void showStatus(int textResId, boolean success, boolean done);
}
