package unnamed;

/** Handles a value together with what it belongs to (a text and its job, a flag and a token). */
public interface ActionHandler {
    void apply(Object value, Object context);
}
