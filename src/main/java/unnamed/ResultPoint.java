package unnamed;

/**
 * A point found in a barcode image, in pixels.
 */
public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Euclidean distance of two points. */
    public static float distance(ResultPoint a, ResultPoint b) {
        final double dx = a.x - b.x;
        final double dy = a.y - b.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ResultPoint) {
            final ResultPoint point = (ResultPoint) other;
            return x == point.x && y == point.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "(" + x + ',' + y + ')';
    }
}
