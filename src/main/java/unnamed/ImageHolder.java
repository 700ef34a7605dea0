package unnamed;

/**
 * Holds the reader a converted image is written for, and closes it with the conversion.
 */
public final class ImageHolder {
    public final MultiModeHandler reader;
    public boolean closed;

    public ImageHolder(MultiModeHandler reader) {
        this.reader = reader;
    }

    public void close() {
        if (!closed) {
            closed = true;
            reader.close();
        }
    }
}
