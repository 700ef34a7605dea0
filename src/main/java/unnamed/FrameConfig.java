package unnamed;

/**
 * The output settings a camera preview is given: yuvEnabled asks for YUV frames.
 */
public final class FrameConfig {
    public boolean yuvEnabled;
}
