package unnamed;

import android.media.Image;

/**
 * An android.media.Image as an ImageHandle.
 */
public final class ImageWrapper implements ImageHandle {
    public final Image image;

    public ImageWrapper(Image image) {
        this.image = image;
    }

    @Override
    public void close() {
        image.close();
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public long getTimestamp() {
        return image.getTimestamp();
    }

    @Override
    public Image getImage() {
        return image;
    }
}
