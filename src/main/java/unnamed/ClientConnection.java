package unnamed;

/**
 * The connection of an API client, which connects it again when asked.
 */
public abstract class ClientConnection {
    public ApiClient client;

    public abstract void reconnect();
}
