/*
 * A contract for adding and removing listeners for picture-in-picture mode changes.
 */
package unnamed;

public interface PipModeListenerRegistry {
    void addOnPictureInPictureModeChangedListener(ModeChangeConsumer listener);

    void removeOnPictureInPictureModeChangedListener(ModeChangeConsumer listener);
}
