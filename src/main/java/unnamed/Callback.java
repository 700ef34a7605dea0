package unnamed;

/**
 * Names one generation of a work item: its id and generation. Two are equal when both are.
 */
public class Callback {
    public final String id;
    public final int generation;

    public Callback(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Callback)) {
            return false;
        }
        Callback other = (Callback) o;
        return generation == other.generation && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + generation;
    }
}
