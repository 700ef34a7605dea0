package unnamed;

public class ImageInput {
    public ImageData data;
    public Object jpegQuality;
}
