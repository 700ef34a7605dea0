package unnamed;

/**
 * The greyscale pixels of an image a barcode is read from, one byte a pixel.
 */
public abstract class LuminanceData {
    public final int width;
    public final int height;

    protected LuminanceData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** One row of pixels, in row when it is large enough, else in a new array. */
    public abstract byte[] getRow(int y, byte[] row);

    /** All pixels, row after row. */
    public abstract byte[] getMatrix();
}
