package unnamed;

/**
 * A camera's state inside the camera code, in the order its ordinals are mapped to public states.
 */
public enum InternalCameraState {
    RELEASED,
    RELEASING,
    CLOSED,
    PENDING_OPEN,
    CLOSING,
    OPENING,
    OPEN,
    CONFIGURED
}
