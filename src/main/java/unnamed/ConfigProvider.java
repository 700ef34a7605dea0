package unnamed;

import java.util.Set;

/**
 * A configuration that answers every query from the key-value store it wraps.
 */
public interface ConfigProvider {
    KeyValueStore getDelegate();

    void visit(PropertyVisitor visitor);

    Object getValue(PropertyKey key);

    boolean containsKey(PropertyKey key);

    Object put(PropertyKey key, Object value);

    PropertyEntry getEntry(PropertyKey key);

    Set getValues(PropertyKey key);

    Object setEntry(PropertyKey key, PropertyEntry priority);

    Set keys();
}
