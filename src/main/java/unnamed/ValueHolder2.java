/*
 * Wraps one value, possibly null, with value-based equality through ActionDispatcher2.areEqual, a
 * hash of 0 for null, and a Printable-aware toString; EMPTY is one shared EmptyValue.
 */
package unnamed;

public final class ValueHolder2 {

    public static final EmptyValue EMPTY = new EmptyValue();
    public final Object value;

    public ValueHolder2(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ValueHolder2)) return false;
        ValueHolder2 other = (ValueHolder2) obj;
        Object mine = this.value;
        Object theirs = other.value;
        return ActionDispatcher2.areEqual(mine, theirs);
    }

    @Override
    public final int hashCode() {
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public final String toString() {
        // A Printable prints as itself and anything else as Value(...), for example Value(5) or
        // Value(null).
        return this.value instanceof Printable
                ? this.value.toString()
                : "Value(" + this.value + ")";
    }
}
