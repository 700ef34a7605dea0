package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One message of the Digitax Bluetooth taximeter protocol: the frame's block and the fields its
 * data holds. Each field is a SerializableWrapper giving its byte count (flags), its type (length)
 * and its value (payload). Numbers are sent low byte first, like the frame addresses.
 */
public abstract class AbstractTask {
    public Block block;
    public SerializableWrapper[] fields;
    public boolean valid;

    /** Reads the fields from the received data; subclasses take their values from them. */
    public abstract void parse();

    /** Puts the values to send into the fields; messages that are only received send none. */
    public void fillPayload() {
    }

    /**
     * Reads the block's data into the fields and hands them to parse. False while the data is
     * shorter than the fields it must fill, so more of the message is awaited.
     */
    public boolean isComplete() {
        if (!this.valid) {
            return false;
        }
        byte[] data = this.block.data == null ? new byte[0] : this.block.data;
        int pos = 0;
        if (this.fields != null) {
            for (SerializableWrapper field : this.fields) {
                if (field == null) {
                    continue;
                }
                int size = field.flags;
                if (pos + size > data.length) {
                    return false;
                }
                field.payload = AbstractTask.readValue(field.length, data, pos, size, field.payload);
                pos += size;
            }
        }
        this.parse();
        return true;
    }

    /** Fills the fields to send and writes them into the block's data. */
    public final void writeFields() {
        this.fillPayload();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (this.fields != null) {
            for (SerializableWrapper field : this.fields) {
                if (field != null) {
                    byte[] bytes = AbstractTask.writeValue(field.length, field.flags, field.payload);
                    out.write(bytes, 0, bytes.length);
                }
            }
        }
        this.block.data = out.toByteArray();
    }

    private static long readNumber(byte[] data, int pos, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (data[pos + i] & 0xFF);
        }
        return value;
    }

    private static Serializable readValue(int type, byte[] data, int pos, int size, Serializable current) {
        switch (type) {
            case 0:
            case 1:
                return data[pos];
            case 2:
                return Integer.parseInt(new String(data, pos, size, StandardCharsets.US_ASCII).trim());
            case 3:
            case 12:
                return (int) AbstractTask.readNumber(data, pos, size);
            case 4:
                return (short) AbstractTask.readNumber(data, pos, size);
            case 10:
                return (short) AbstractTask.readNumber(data, pos, size);
            case 13:
                return (int) AbstractTask.readNumber(data, pos, size);
            case 7:
                return data[pos] != 0;
            case 8: {
                // Twelve digits: day, month, year since 2000, hour, minute, second.
                String text = new String(data, pos, size, StandardCharsets.US_ASCII);
                GregorianCalendar calendar = new GregorianCalendar(2000 + Integer.parseInt(text.substring(4, 6)),
                        Integer.parseInt(text.substring(2, 4)) - 1, Integer.parseInt(text.substring(0, 2)),
                        Integer.parseInt(text.substring(6, 8)), Integer.parseInt(text.substring(8, 10)),
                        Integer.parseInt(text.substring(10, 12)));
                return calendar.getTime();
            }
            case 11: {
                // Bytes: day, month, year since 2000, hour, minute, second.
                GregorianCalendar calendar = new GregorianCalendar(2000 + data[pos + 2], data[pos + 1] - 1, data[pos],
                        data[pos + 3], data[pos + 4], data[pos + 5]);
                return calendar.getTime();
            }
            case 15:
                return new String(data, pos, size, StandardCharsets.ISO_8859_1);
            case 18:
            case 22: {
                byte[] bytes = new byte[size];
                System.arraycopy(data, pos, bytes, 0, size);
                return bytes;
            }
            default:
                return current;
        }
    }

    private static byte[] writeValue(int type, int size, Serializable value) {
        byte[] out = new byte[size];
        switch (type) {
            case 0:
            case 1:
            case 7:
                // The requests put ints and booleans into their one-byte fields too.
                out[0] = value instanceof Boolean ? (byte) ((Boolean) value ? 1 : 0) : ((Number) value).byteValue();
                return out;
            case 2: {
                String text = String.valueOf(((Number) value).longValue());
                while (text.length() < size) {
                    text = "0" + text;
                }
                return text.getBytes(StandardCharsets.US_ASCII);
            }
            case 3:
            case 4:
            case 10:
            case 12:
            case 13: {
                long number = ((Number) value).longValue();
                for (int i = 0; i < size; i++) {
                    out[i] = (byte) (number >> (8 * i));
                }
                return out;
            }
            case 11: {
                Calendar calendar = new GregorianCalendar();
                calendar.setTime((Date) value);
                return new byte[]{(byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) (calendar.get(Calendar.MONTH) + 1),
                        (byte) (calendar.get(Calendar.YEAR) - 2000), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                        (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND)};
            }
            case 15:
                return ((String) value).getBytes(StandardCharsets.ISO_8859_1);
            default:
                return (byte[]) value;
        }
    }
}
