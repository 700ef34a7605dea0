package unnamed;

/**
 * Receives one preview frame (NV21 bytes) of the given size.
 */
public interface FrameCallback {
    void onFrame(byte[] data, int width, int height);
}
