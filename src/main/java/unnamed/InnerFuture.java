package unnamed;

/**
 * The future inside a CameraFuture that its completer completes.
 */
public class InnerFuture extends PendingFuture {
}
