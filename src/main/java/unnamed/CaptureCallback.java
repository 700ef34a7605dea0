package unnamed;

/**
 * The owner a scan screen's inactivity holder calls back into.
 */
public interface CaptureCallback {
    /** A camera image to analyse; the receiver closes it when done. */
    void onImageProxy(ImageHandle image);
}
