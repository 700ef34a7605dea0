/*
 * Receiver for chunks of bytes through onData, plus a notification when the source closes.
 */
package unnamed;

public interface DataCallback {
    void onData(byte[] data);

    void onClose();
}
