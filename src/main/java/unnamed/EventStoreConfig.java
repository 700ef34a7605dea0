package unnamed;

public class EventStoreConfig {
    public static final EventStoreConfig DEFAULT = null;
}
