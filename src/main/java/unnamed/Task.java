package unnamed;

/**
 * Work done for one request of a camera session.
 */
public interface Task {
    void execute(CaptureSessionConfig request);
}
