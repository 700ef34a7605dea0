package unnamed;

/**
 * A screen's callback registered with the service's callback manager, under the id the screen
 * unregisters it by.
 */
public final class CallbackHolder {
    public final String id;
    public final String activityName;
    public final Object callback;
    /** The screen that registered it, for the handlers that act on that screen. */
    public Object owner;
    /** For a fragment's view callback: the fragment, and the container its view goes into. */
    public Object first;
    public Object second;

    public CallbackHolder(String id, String activityName, Object callback) {
        this.id = id;
        this.activityName = activityName;
        this.callback = callback;
    }
}
