package unnamed;

/**
 * A name and its value, as stored for an event.
 */
public class KeyValuePair {
    public final String name;
    public final String value;

    public KeyValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
