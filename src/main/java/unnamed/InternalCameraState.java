package unnamed;

/**
 * The camera's internal states, from waiting to open to released.
 */
public enum InternalCameraState {
    PENDING_OPEN,
    OPENING,
    OPEN,
    CONFIGURED,
    CLOSING,
    CLOSED,
    RELEASING,
    RELEASED
}
