package unnamed;

/**
 * The context (backend, priority) events are logged in.
 */
public class EventContext {
}
