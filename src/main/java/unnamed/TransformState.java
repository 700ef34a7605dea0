package unnamed;

/**
 * How the camera image is fitted into the preview: the rotation to apply, in degrees, and whether
 * it is mirrored.
 */
public class TransformState {
    public int rotationDegrees;
    public boolean mirrored;
}
