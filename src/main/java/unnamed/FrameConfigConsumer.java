package unnamed;

/**
 * Takes the frame settings a camera preview should use.
 */
public interface FrameConfigConsumer {
    void applyConfig(FrameConfig config);
}
