package unnamed;

/**
 * What is known of an image besides its pixels: the capture's tags and its timestamp.
 */
public final class ImageInfoData {
    public final Object tag;
    public final TagBundle tagBundle;
    public final long timestamp;

    public ImageInfoData(Object tag, TagBundle tagBundle, long timestamp) {
        this.tag = tag;
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }
}
