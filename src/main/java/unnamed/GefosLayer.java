package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The framing layer of a Bluetooth link. Outgoing data is wrapped in prefix and suffix; incoming
 * bytes are cut into messages at the suffix (with no suffix, each chunk is one message), the
 * prefix and offset bytes skipped. A length above 0 makes every frame that long instead.
 * position counts the bytes of the frame being received.
 */
public class GefosLayer {
    public String name = "Layer";
    public String prefix = "";
    public String suffix = "";
    public int offset;
    public int length;
    public int position;
    public final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public byte[] encode(byte[] data) {
        byte[] head = prefix.getBytes(StandardCharsets.ISO_8859_1);
        byte[] tail = suffix.getBytes(StandardCharsets.ISO_8859_1);
        byte[] frame = new byte[head.length + data.length + tail.length];
        System.arraycopy(head, 0, frame, 0, head.length);
        System.arraycopy(data, 0, frame, head.length, data.length);
        System.arraycopy(tail, 0, frame, head.length + data.length, tail.length);
        return frame;
    }

    /** Drops what was received of the current frame. */
    public void notifyPacketEnd() {
        pending.reset();
        position = 0;
    }

    public synchronized List<BluetoothMessage> parse(byte[] packet) {
        List<BluetoothMessage> messages = new ArrayList<>();
        byte[] tail = suffix.getBytes(StandardCharsets.ISO_8859_1);
        if (tail.length == 0 && length <= 0) {
            messages.add(message(packet));
            return messages;
        }
        pending.write(packet, 0, packet.length);
        byte[] data = pending.toByteArray();
        int start = 0;
        while (true) {
            int end = length > 0 ? (data.length - start >= length ? start + length : -1) : indexOf(data, tail, start);
            if (end < 0) {
                break;
            }
            messages.add(message(Arrays.copyOfRange(data, start, end)));
            start = end + (length > 0 ? 0 : tail.length);
        }
        pending.reset();
        pending.write(data, start, data.length - start);
        position = data.length - start;
        return messages;
    }

    private BluetoothMessage message(byte[] frame) {
        int skip = Math.min(frame.length, prefix.length() + offset);
        if (!prefix.isEmpty() && !new String(frame, 0, Math.min(frame.length, prefix.length()), StandardCharsets.ISO_8859_1).equals(prefix)) {
            skip = Math.min(frame.length, offset);
        }
        BluetoothMessage message = new BluetoothMessage();
        message.payload = Arrays.copyOfRange(frame, skip, frame.length);
        message.data = message.payload;
        return message;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
