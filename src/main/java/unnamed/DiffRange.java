package unnamed;

/**
 * The part of both lists a diff still has to search: old positions oldStart to oldEnd - 1 and
 * new positions newStart to newEnd - 1.
 */
public final class DiffRange {
    public int oldStart;
    public int oldEnd;
    public int newStart;
    public int newEnd;

    public final int oldSize() {
        return this.oldEnd - this.oldStart;
    }

    public final int newSize() {
        return this.newEnd - this.newStart;
    }
}
