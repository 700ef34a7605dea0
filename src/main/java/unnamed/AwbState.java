package unnamed;

/**
 * The auto white balance state of a capture result, as the camera code reads it.
 */
public enum AwbState {
    UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED
}
