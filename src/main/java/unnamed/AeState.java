package unnamed;

/**
 * The auto exposure state of a capture result, as the camera code reads it.
 */
public enum AeState {
    UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED
}
