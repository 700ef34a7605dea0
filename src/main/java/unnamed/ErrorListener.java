package unnamed;

/**
 * Told when a capture session could not be set up for a use case's configuration.
 */
public interface ErrorListener {

    void onError(CaptureSessionConfig config, int error);
}
