package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A DER value (tag, length, contents); fromBytes reads the INTEGER and SEQUENCE forms.
 */
public abstract class Asn1Primitive {

    /** The tag byte, e.g. 0x02 for INTEGER and 0x30 for SEQUENCE. */
    public abstract int tag();

    public abstract byte[] contents();

    public byte[] getEncoded(String encoding) {
        byte[] body = contents();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag());
        int len = body.length;
        if (len < 128) {
            out.write(len);
        } else {
            int n = (32 - Integer.numberOfLeadingZeros(len) + 7) / 8;
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--) {
                out.write(len >>> (8 * i));
            }
        }
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** Reads one value that must fill the whole array; malformed input throws IllegalArgumentException. */
    public static Asn1Primitive fromBytes(byte[] data) {
        int[] pos = {0};
        Asn1Primitive value = read(data, pos, data.length);
        if (pos[0] != data.length) {
            throw new IllegalArgumentException("Extra data after DER value");
        }
        return value;
    }

    private static Asn1Primitive read(byte[] data, int[] pos, int end) {
        if (pos[0] + 2 > end) {
            throw new IllegalArgumentException("Truncated DER value");
        }
        int tag = data[pos[0]++] & 0xFF;
        int len = data[pos[0]++] & 0xFF;
        if (len >= 128) {
            int n = len & 0x7F;
            if (n == 0 || n > 4 || pos[0] + n > end) {
                throw new IllegalArgumentException("Bad DER length");
            }
            len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | (data[pos[0]++] & 0xFF);
            }
        }
        if (len < 0 || pos[0] + len > end) {
            throw new IllegalArgumentException("Truncated DER value");
        }
        int stop = pos[0] + len;
        if (tag == 0x02) {
            if (len == 0) {
                throw new IllegalArgumentException("Empty INTEGER");
            }
            byte[] bytes = new byte[len];
            System.arraycopy(data, pos[0], bytes, 0, len);
            pos[0] = stop;
            return new Asn1Integer(new BigInteger(bytes));
        }
        if (tag == 0x30) {
            List<Asn1Primitive> items = new ArrayList<>();
            while (pos[0] < stop) {
                items.add(read(data, pos, stop));
            }
            return new Asn1Sequence(items);
        }
        throw new IllegalArgumentException("Unsupported DER tag " + tag);
    }
}
