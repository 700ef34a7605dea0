package unnamed;

/**
 * A capture session's configuration as handed to the camera device.
 */
public final class SessionConfigHolder {
    public final SessionConfigImpl config;

    public SessionConfigHolder(SessionConfigImpl config) {
        this.config = config;
    }
}
