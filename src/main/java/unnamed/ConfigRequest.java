package unnamed;

/**
 * A request to read a configuration; its reader reads the payload of its own source.
 */
public final class ConfigRequest {
    public final ConfigReader reader;

    public ConfigRequest(ConfigReader reader) {
        this.reader = reader;
    }
}
