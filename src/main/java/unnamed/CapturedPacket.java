package unnamed;

/**
 * A captured image on its way to processing, with its format and the rotation it needs.
 */
public final class CapturedPacket {
    public final Object image;
    public final int format;
    public final int rotation;

    public CapturedPacket(Object image, int format, int rotation) {
        this.image = image;
        this.format = format;
        this.rotation = rotation;
    }
}
