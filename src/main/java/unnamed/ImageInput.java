package unnamed;

/**
 * An image to be encoded, with the JPEG quality (1 to 100) to encode it at.
 */
public class ImageInput {
    public final ImageData data;
    public final int jpegQuality;

    public ImageInput(ImageData data, int jpegQuality) {
        this.data = data;
        this.jpegQuality = jpegQuality;
    }
}
