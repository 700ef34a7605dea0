package unnamed;

/**
 * Options of a client: where it sends to, as an URL (null for the default).
 */
public class ClientOptions {
    public String endpoint;
}
