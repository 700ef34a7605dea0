package unnamed;

/**
 * The owner a scan screen's inactivity holder calls back into.
 */
public interface CaptureCallback {
    /** A camera image is ready in the reader: the receiver takes it to analyse and closes it when done. */
    void onImageProxy(ImageReaderHandle reader);
}
