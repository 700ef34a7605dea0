package unnamed;

/**
 * Told the rotation, in degrees (0, 90, 180 or 270), whenever a new orientation reading comes.
 */
public interface RotationListener {
    void onRotationChanged(int rotation);
}
