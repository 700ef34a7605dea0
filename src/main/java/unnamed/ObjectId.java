package unnamed;

/**
 * An object identifier in dotted form. Two are equal when their forms are.
 */
public class ObjectId {
    public final String id;

    public ObjectId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectId && id.equals(((ObjectId) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
