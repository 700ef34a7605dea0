package unnamed;

/**
 * The name of one capture option and the type of its value.
 */
public final class OptionKey {
    public final String id;
    public final Class valueClass;

    public OptionKey(String id, Class valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }
}
