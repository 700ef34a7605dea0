package unnamed;

/**
 * Stand-in for the camera library's consumer.
 */
public interface CameraConsumer {

    void accept(Object value);
}
