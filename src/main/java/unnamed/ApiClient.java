package unnamed;

/**
 * A client connected to a service; disconnect names the reason.
 */
public interface ApiClient {
    void disconnect(String reason);
}
