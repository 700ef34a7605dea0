package unnamed;

import android.util.Size;

/**
 * A camera image handed on with its own size and info (for example the capture's tags), while
 * closing it closes the image it wraps.
 */
public final class SettableImageFrame implements ImageFrame {
    public final ImageFrame image;
    public final Size size;
    public final ImageInfoWrapper info;

    public SettableImageFrame(ImageFrame image, Size size, ImageInfoWrapper info) {
        this.image = image;
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public ImageInfoWrapper getInfo() {
        return info;
    }

    @Override
    public void close() {
        image.close();
    }
}
