package unnamed;

/**
 * A value handed to a state listener.
 */
public final class StateEvent {
    public final Object value;

    public StateEvent(Object value) {
        this.value = value;
    }
}
