/*
 * Static hex helpers built around one shared HexEncoder. Encoding converts a byte range into hex
 * characters in chunks, and the decode methods delegate to the encoder. An exception during
 * encoding or decoding is rethrown as a CodecException, with code 2 for encoding and 1 for
 * decoding. The new message is a fixed prefix with the original message appended, and the original
 * exception is kept as the cause.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public abstract class HexCodec {
    public static final unnamed.HexEncoder HEX_ENCODER = new unnamed.HexEncoder(1);

    public static String encodeHexString(int offset, int length, byte[] bytes) {
        return unnamed.Base643.fromBytes(encodeHexRange(offset, length, bytes));
    }

    public static byte[] encodeHexRange(int offset, int length, byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            unnamed.HexEncoder encoder = HEX_ENCODER;

            // A negative or zero length gives an empty result rather than an error.
            if (length >= 0) {
                // Two hex characters per input byte, at most 36 bytes per chunk
                byte[] buf = new byte[72];
                while (length > 0) {
                    // An input of 80 bytes is processed as chunks of 36, 36 and 8.
                    int chunkLength = Math.min(36, length);
                    int chunkEnd = offset + chunkLength;
                    int bufOff = 0;

                    for (; offset < chunkEnd; offset++) {
                        byte b = bytes[offset];
                        int lowIndex = bufOff + 1;
                        byte[] table = encoder.encodingTable;

                        // The high nibble is written first, then the low one, so byte 0xA5 looks
                        // up table entries 10 and then 5.
                        buf[bufOff] = table[(b & 255) >>> 4];
                        bufOff += 2;
                        buf[lowIndex] = table[b & 15];
                    }

                    out.write(buf, 0, bufOff);
                    length -= chunkLength;
                    // After the inner loop, offset already equals chunkEnd, so the next chunk
                    // resumes right after this one.
                    offset = chunkEnd;
                }
            }
        } catch (Exception e) {
            throw new unnamed.CodecException(DimensionType.appendMessage(e, new StringBuilder("exception encoding Hex string: ")), e, 2);
        }

        return out.toByteArray();
    }

    public static byte[] decodeHex(String bytes) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // The output is written straight into bOut, and a failure discards it because no array
            // is returned.
            HEX_ENCODER.decodeTo(bytes, bOut);
        } catch (Exception e) {
            throw new unnamed.CodecException(DimensionType.appendMessage(e, new StringBuilder("exception decoding Hex string: ")), e, 1);
        }

        return bOut.toByteArray();
    }

    public static byte[] decodeHexFrom(int start, String bytes) {
        try {
            return HEX_ENCODER.decode(1, start, bytes);
        } catch (Exception e) {
            throw new unnamed.CodecException(DimensionType.appendMessage(e, new StringBuilder("exception decoding Hex string: ")), e, 1);
        }
    }

    public static byte[] decodeHexWhole(String bytes) {
        try {
            // Passes 0 and the string's full length, so the whole string is decoded.
            return HEX_ENCODER.decode(0, bytes.length(), bytes);
        } catch (Exception e) {
            throw new unnamed.CodecException(DimensionType.appendMessage(e, new StringBuilder("exception decoding Hex string: ")), e, 1);
        }
    }
}
