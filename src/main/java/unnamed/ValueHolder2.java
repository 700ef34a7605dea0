package unnamed;

public final class ValueHolder2 {

    public static final EmptyValue EMPTY = new EmptyValue();
    public final Object value;

    public ValueHolder2(Object value) {
        this.value = value;
    }

    /**
     * Equality and hashing use only value, so equal holders hash alike; a null value hashes to 0.
     */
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
        Object obj = this.value;
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        return obj instanceof Printable
                ? obj.toString()
                : "Value(" + obj + ")";
    }
}
