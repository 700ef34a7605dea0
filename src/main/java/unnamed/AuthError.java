package unnamed;

/**
 * The server refused the request's credentials (401 or 403).
 */
public class AuthError extends RequestError {
    public AuthError(NetworkResponse response) {
        super(response);
    }
}
