package unnamed;

public abstract class Gtin14Encoder extends unnamed.Encoder {

    public final void appendWithCheckDigit(StringBuilder buf, int infoPosition, int firstBlockSize) {
        for (int i = 0; i < 4; ++i) {
            int value = extractNumeric(infoPosition + 10 * i, 10, information);
            // Each 10-bit group is left-padded to at least three digits, so 7 becomes "007".
            if (value / 100 == 0)
                buf.append('0');
            if (value / 10 == 0)
                buf.append('0');
            buf.append(value);
        }

        // Check digit over 13 digits, weights alternating 3 and 1
        int checkSum = 0;
        for (int position = 0; position < 13; ++position) {
            // The 13 digits start at firstBlockSize. Even positions, the leading '9' included, are
            // weighted 3.
            int digit = buf.charAt(position + firstBlockSize) - 48;
            if ((position & 1) == 0)
                digit *= 3;
            checkSum += digit;
        }

        // The result is 10 minus the sum mod 10, with 10 mapped to 0. For example, a sum of 57
        // gives 3 and a sum of 60 gives 0.
        checkSum = 10 - checkSum % 10;
        if (checkSum == 10)
            checkSum = 0;
        buf.append(checkSum);
    }

    /** The value of bits bits from pos, the first the highest. */
    public static int extractNumeric(int pos, int bits, com.google.zxing.common.BitArray information) {
        int value = 0;
        for (int i = 0; i < bits; ++i) {
            if (information.get(pos + i))
                value |= 1 << (bits - i - 1);
        }
        return value;
    }

    public final void appendGtinPrefix(StringBuilder buf, int infoPosition) {
        buf.append("(01)");
        int initLength = buf.length();
        buf.append('9');
        appendWithCheckDigit(buf, infoPosition, initLength);
    }

    /** Screens call this when the device turns between portrait and landscape; nothing depends on it here. */
    public static void onOrientationChanged() {
    }

    public Gtin14Encoder(com.google.zxing.common.BitArray information) {
        super(information);
    }
}
