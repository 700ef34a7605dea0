package unnamed;

/**
 * The owner a scan screen's inactivity holder calls back into.
 */
public interface CaptureCallback {
}
