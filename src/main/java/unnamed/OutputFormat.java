package unnamed;

/** The image format of the camera's analysis frames: the camera's default, or YUV. */
public enum OutputFormat {
    DEFAULT,
    YUV
}
