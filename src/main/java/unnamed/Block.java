package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The frame part of a Digitax Bluetooth message: sender and receiver address, the two-letter
 * command (header), the sequence byte and the data.
 */
public final class Block {
    public int sender;
    public int receiver;
    public byte[] header;
    public byte sequence;
    public byte[] data;

    public Block() {
    }

    /**
     * Reads a received frame, decoded from its hex characters: sender and receiver low byte
     * first, the command (first letter sent with its top bit set), the sequence byte, the data and
     * the checksum byte last.
     */
    public Block(byte[] bytes) {
        this.sender = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8;
        this.receiver = (bytes[2] & 0xFF) | (bytes[3] & 0xFF) << 8;
        this.header = new byte[]{(byte) (bytes[4] & 0x7F), bytes[5]};
        this.sequence = bytes[6];
        this.data = new byte[bytes.length - 8];
        System.arraycopy(bytes, 7, this.data, 0, this.data.length);
    }

    /** The command, e.g. "RG". */
    public String asString() {
        return new String(this.header, StandardCharsets.US_ASCII);
    }
}
