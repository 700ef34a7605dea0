package unnamed;

/**
 * A run of items matching in both lists of a diff: old positions x to x + size - 1 pair with new
 * positions y to y + size - 1.
 */
public final class DiffDiagonal {
    public final int x;
    public final int y;
    public final int size;

    public DiffDiagonal(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
