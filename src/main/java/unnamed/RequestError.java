package unnamed;

/**
 * A request that failed; carries the server's answer when there was one.
 */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    public RequestError() {
        networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        networkResponse = response;
    }

    public RequestError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
