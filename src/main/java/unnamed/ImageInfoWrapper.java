package unnamed;

/**
 * An image's info as image consumers read it.
 */
public final class ImageInfoWrapper {
    public final ImageInfoData data;

    public ImageInfoWrapper(ImageInfoData data) {
        this.data = data;
    }

    public long getTimestamp() {
        return data.timestamp;
    }

    public TagBundle getTagBundle() {
        return data.tagBundle;
    }
}
