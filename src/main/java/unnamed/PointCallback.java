package unnamed;

/**
 * Told of each possible pattern point while a barcode image is searched.
 */
public interface PointCallback {

    void foundPossibleResultPoint(ResultPoint point);
}
