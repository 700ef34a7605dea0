package unnamed;

import java.util.Arrays;

/**
 * A signing certificate's bytes; two entries are equal when their bytes are.
 */
public class ColorEntry {
    public final byte[] bytes;

    public ColorEntry(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorEntry && Arrays.equals(this.bytes, ((ColorEntry) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
