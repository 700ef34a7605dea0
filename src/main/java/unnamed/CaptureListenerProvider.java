/*
 * Supplies a CaptureListener on demand through a single get() method.
 */
package unnamed;

public interface CaptureListenerProvider {
    CaptureListener get();
}
