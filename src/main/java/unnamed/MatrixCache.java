package unnamed;

/**
 * The white rectangle search of a barcode image: the image and the starting square, 10 pixels
 * wide, around its centre that the search grows outwards from. An image too small for that
 * square has no barcode to find.
 */
public final class MatrixCache {
    private static final int INIT_SIZE = 10;

    public final BitMatrix image;
    public final int width;
    public final int height;
    public final int leftInit;
    public final int rightInit;
    public final int downInit;
    public final int upInit;

    public MatrixCache(BitMatrix image) throws ChecksumException {
        this.image = image;
        this.height = image.height;
        this.width = image.width;
        final int halfSize = INIT_SIZE / 2;
        this.leftInit = width / 2 - halfSize;
        this.rightInit = width / 2 + halfSize;
        this.upInit = height / 2 - halfSize;
        this.downInit = height / 2 + halfSize;
        if (upInit < 0 || leftInit < 0 || downInit >= height || rightInit >= width) {
            throw ChecksumException.INSTANCE;
        }
    }
}
