package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Hex text helpers of the taximeter records and the device protocol: bytes to and from hex digits,
 * hex to ASCII text, the byte-sum check byte, and bit fields read from a hex string.
 */
public final class HexUtil {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX_DIGITS[(b >> 4) & 0xF]).append(HEX_DIGITS[b & 0xF]);
        }
        return sb.toString();
    }

    /** The bytes as hex pairs separated by single spaces. */
    public static String bytesToSpacedHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(HEX_DIGITS[(b >> 4) & 0xF]).append(HEX_DIGITS[b & 0xF]);
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = hexToByte(hex.substring(2 * i, 2 * i + 2));
        }
        return out;
    }

    /** Two hex digits as one byte. */
    public static byte hexToByte(String hex) {
        return (byte) Integer.parseInt(hex, 16);
    }

    /** The bytes as text, one character a byte. */
    public static String bytesToAscii(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String hexToAscii(String hex) {
        return bytesToAscii(hexToBytes(hex));
    }

    /** The sum of the bytes the hex digits give; its low byte is the records' check byte. */
    public static int computeChecksum(String hex) {
        int sum = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return sum;
    }

    /** The count bits from bit offset of the hex digits (most significant bit first), as a number. */
    public static long readBits(int offset, int count, String hex) {
        long value = 0;
        for (int bit = offset; bit < offset + count; bit++) {
            int nibble = Character.digit(hex.charAt(bit / 4), 16);
            value = (value << 1) | ((nibble >> (3 - bit % 4)) & 1);
        }
        return value;
    }
}
