package unnamed;

/**
 * The service's answer to the device shutting down: handler is the service's shutdown helper,
 * whose payload is the service that then logs out of the server.
 */
public final class SyncCallback {
    public final Object handler;

    public SyncCallback(Object handler) {
        this.handler = handler;
    }
}
