package unnamed;

/**
 * The server answered with an error status.
 */
public class ServerError extends RequestError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
