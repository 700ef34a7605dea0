package unnamed;

/**
 * The server answered with a 4xx status: the request itself was wrong.
 */
public class ClientError extends ServerError {
    public ClientError(NetworkResponse response) {
        super(response);
    }
}
