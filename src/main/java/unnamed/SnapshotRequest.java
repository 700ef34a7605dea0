package unnamed;

/**
 * A still taken from the next preview frame: JPEG quality, rotation in degrees, and the completer
 * that receives it.
 */
public final class SnapshotRequest {
    public final int jpegQuality;
    public final int rotationDegrees;
    public final FutureCompleter completer;

    public SnapshotRequest(int jpegQuality, int rotationDegrees, FutureCompleter completer) {
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
        this.completer = completer;
    }
}
