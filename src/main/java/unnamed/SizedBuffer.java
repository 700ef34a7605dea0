package unnamed;

/**
 * A byte buffer of fixed capacity and the number of bytes in use.
 */
public final class SizedBuffer {
    public final byte[] data;
    public int length;

    public SizedBuffer(int capacity) {
        this.data = new byte[capacity];
    }
}
