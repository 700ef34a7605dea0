/*
 * A record key made of type, name and value; equality also requires equal base state through
 * hasEqualBase. Type must be non-null, while name and value may be null. toString returns the
 * value's text, or null when there is no value.
 */
package unnamed;

public final class ResourceKey extends BaseRecord {
    public static final Object PLACEHOLDER = new Object();
    public static final Object SENTINEL = new Object();
    public final String name;
    public final Object value;
    public final String type;

    public ResourceKey(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) obj;
        // Null names or values are equal only to null. A null type in this object throws on
        // equals.
        return this.type.equals(other.type) && ((this.name == null) ? (other.name == null) : this.name.equals(other.name)) && (
                (this.value == null) ? (other.value == null) : this.value
                        .equals(other.value)) && hasEqualBase(other);
    }

    @Override
    public final int hashCode() {
        int i;
        int hashCode = this.type.hashCode();
        if (this.name == null) {
            i = 0;
        } else {
            i = this.name.hashCode();
        }
        // Type hash XOR name hash, with 0 for a null name. Value and base state are left out,
        // which keeps equal keys hashing alike; keys that differ only in value collide.
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        if (this.value != null) {
            return this.value.toString();
        }
        return null;
    }
}
