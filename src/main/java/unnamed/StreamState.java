package unnamed;

/**
 * Whether the preview stream is running: IDLE until frames flow, then STREAMING.
 */
public enum StreamState {
    IDLE,
    STREAMING
}
