package unnamed;

/**
 * Points precomputed for a multiplier, looked up by index.
 */
public class PointLookupTable extends ResponseParser {
    public final CurvePoint[] points;

    public PointLookupTable(CurvePoint[] points, int len) {
        this.points = new CurvePoint[len];
        System.arraycopy(points, 0, this.points, 0, len);
        this.size = len;
    }
}
