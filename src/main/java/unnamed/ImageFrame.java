package unnamed;

/**
 * One camera image as the image sources hand it out.
 */
public interface ImageFrame extends AutoCloseable {

    int getWidth();

    int getHeight();

    ImageInfoWrapper getInfo();

    @Override
    void close();
}
