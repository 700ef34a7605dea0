package unnamed;

/**
 * A pixel position in a barcode image (column x, row y).
 */
public final class GridPoint {
    public final int x;
    public final int y;
    public final int kind;

    public GridPoint(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    public ResultPoint toResultPoint() {
        return new ResultPoint(x, y);
    }

    @Override
    public String toString() {
        return "<" + x + ' ' + y + '>';
    }
}
