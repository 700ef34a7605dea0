package unnamed;

/**
 * Stand-in for the camera library's image under its shortened name.
 */
public interface ImageProxy {

    void close();
}
