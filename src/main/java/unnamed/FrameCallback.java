package unnamed;

/**
 * Told the one preview frame a request asked for.
 */
public interface FrameCallback {
    void onFrame(byte[] data, int width, int height);
}
