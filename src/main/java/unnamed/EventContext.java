package unnamed;

/**
 * The context (backend, priority) events are logged in.
 */
public class EventContext {
    public String backendName;
    public int priority;
}
