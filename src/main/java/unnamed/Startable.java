package unnamed;

/**
 * Told when something starts, with the reason as an event code.
 */
public interface Startable {
    void onEvent(int event);
}
