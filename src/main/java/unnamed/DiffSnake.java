package unnamed;

/**
 * A middle snake of a diff: from (startX, startY) to (endX, endY), one insert or remove step and
 * the matching run after it (before it when reversed, found by the backward search).
 */
public final class DiffSnake {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean reversed;

    /** The length of the matching run: the shorter of the two spans. */
    public final int size() {
        return Math.min(this.endX - this.startX, this.endY - this.startY);
    }
}
