package unnamed;

/**
 * The answer could not be read from the network.
 */
public class NetworkError extends RequestError {
    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
