package unnamed;

/**
 * One header of an HTTP response: its name and one of its values.
 */
public class HeaderField {
    public final String name;
    public final String value;

    public HeaderField(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
