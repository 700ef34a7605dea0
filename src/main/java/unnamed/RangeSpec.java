package unnamed;

/**
 * The area of a barcode in the image: its four corners (start and end of the left and right
 * edge) and the rows it spans, from the highest to the lowest corner.
 */
public final class RangeSpec {
    public final ResultPoint startLeft;
    public final ResultPoint endLeft;
    public final ResultPoint startRight;
    public final ResultPoint endRight;
    public final int minRow;
    public final int maxRow;

    public RangeSpec(ResultPoint startLeft, ResultPoint endLeft, ResultPoint startRight, ResultPoint endRight) {
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startRight = startRight;
        this.endRight = endRight;
        this.minRow = (int) Math.min(startLeft.y, startRight.y);
        this.maxRow = (int) Math.max(endLeft.y, endRight.y);
    }

    public RangeSpec(RangeSpec other) {
        this.startLeft = other.startLeft;
        this.endLeft = other.endLeft;
        this.startRight = other.startRight;
        this.endRight = other.endRight;
        this.minRow = other.minRow;
        this.maxRow = other.maxRow;
    }
}
