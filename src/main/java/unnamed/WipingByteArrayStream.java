package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A {@link ByteArrayOutputStream} that wipes its internal buffer on reset().
 */
public final class WipingByteArrayStream extends ByteArrayOutputStream {

    /**
     * Copies the currently buffered data into a destination array.
     *
     * @param offset    The destination array offset to start writing at.
     * @param dstBuffer The destination array.
     */
    public final void copyTo(int offset, byte[] dstBuffer) {
        // Copies size() bytes, so dstBuffer needs room for offset + size().
        System.arraycopy(this.buf, 0, dstBuffer, offset, size());
    }

    /**
     * Resets the stream, then wipes the internal byte array.
     */
    @Override
    public final void reset() {
        // The reference is taken first because reset only sets the count to zero. The old bytes
        // stay in this array until the wipe.
        byte[] buffer = this.buf;
        super.reset();
        ActionDispatcher2.wipe(buffer);
    }
}
