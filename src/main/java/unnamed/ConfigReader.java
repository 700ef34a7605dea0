package unnamed;

/**
 * Reads a configuration from the payload its source holds.
 */
public abstract class ConfigReader {
    /** Where the configuration's payload comes from. */
    public static final class Source {
        public Object payload;
    }

    public final Source source = new Source();

    public abstract void readConfig(Object payload);
}
