package unnamed;

/**
 * Key of one configuration option: its id, the type of its value and an optional token.
 */
public class PropertyKey {
    public final String id;
    public final Class valueClass;
    public final Object token;

    public PropertyKey(String id, Class valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }
}
