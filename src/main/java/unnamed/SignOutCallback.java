package unnamed;

/**
 * Told that the user signed out; its connection's client is disconnected then.
 */
public class SignOutCallback {
    public Object connection;
}
