package unnamed;

/**
 * Told when an image source has a new image ready.
 */
public interface CaptureCallbackHolder {

    void onImageAvailable(ImageReaderSource source);
}
