/*
 * Adds a parent range and a mutable count to the index and rank pair from IntPair.
 */
package unnamed;

public final class BoundedEntry extends IntPair {
    public final ParentRange parent;
    public int count;

    public BoundedEntry(int arrayIndex, int rank, ParentRange parent) {
        super(arrayIndex, rank);
        this.parent = parent;
    }
}
