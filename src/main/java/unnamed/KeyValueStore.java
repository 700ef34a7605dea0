/*
 * Declares a store keyed by PropertyKey. It gives access both to raw values and to PropertyEntry
 * wrappers, plus the set of keys, per-key value sets, listener registration and visitor traversal.
 */
package unnamed;

import java.util.Set;

/**
 * A generic key-value store interface.
 */
public interface KeyValueStore {
    boolean containsKey(PropertyKey key);
    Object setEntry(PropertyKey key, PropertyEntry value);
    PropertyEntry getEntry(PropertyKey key);
    Object get(PropertyKey key);
    Object put(PropertyKey key, Object value);
    Set keys();
    void addListener(TaskDispatcher4 listener);
    Set getValues(PropertyKey key);

    void visit(PropertyVisitor visitor);
}
