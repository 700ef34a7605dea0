/*
 * Wraps one int with value equality; two instances are equal exactly when their values match, and
 * the value is also the hash.
 */
package unnamed;

public final class IntValueKey {
    public final int value;

    public IntValueKey(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof IntValueKey && ((IntValueKey)o).value == value;
    }

    @Override
    public final int hashCode() {
        return value;
    }
}
