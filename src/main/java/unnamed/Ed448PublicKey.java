/*
 * Builds an Ed448 public key from its 57-byte encoding. The key is accepted only when the encoded
 * value is canonical and decodes to a curve point; otherwise construction fails with an
 * illegal-argument report.
 */
package unnamed;

public final class Ed448PublicKey extends FlaggedBase {
    public final PublicPoint key;

    public Ed448PublicKey(byte[] bytes) {
        this(checkLength(bytes), 0);
    }

    private static byte[] checkLength(byte[] bytes) {
        if (bytes.length != 57) {
            Report.throwIllegalArgument("'buf' must have length 57");
            throw null;
        }
        return bytes;
    }

    public Ed448PublicKey(PublicPoint key) {
        super(false);
        this.key = key;
    }

    /**
     * Copies 57 bytes starting at offset, so the array must hold offset plus 57 bytes or arraycopy
     * throws. Decoding then works on the copy, not on the caller's array.
     */
    public Ed448PublicKey(byte[] bytes, int offset) {
        super(false);
        byte[] temp = new byte[57];
        System.arraycopy(bytes, offset, temp, 0, 57);
        int[] prime = Ed448Curve.PRIME;
        PublicPoint decoded = null;
        // The last byte may have only its top bit set; its lower seven bits must be zero.
        if ((temp[56] & 127) == 0) {
            // Rejects encodings that are not below the prime, as well as 0, 1 and prime - 1.
            int orBits = Curve25519Utils.readInt32(52, temp);
            int diffBits = prime[13] ^ orBits;
            boolean canonical = true;
            // Words are read from the highest index down. diffBits stays zero only while each word
            // so far equals the prime's word, and only then does a larger word mean the value
            // exceeds the prime. Adding Integer.MIN_VALUE to both sides turns the signed compare
            // into an unsigned one.
            for (int index = 12; index > 0; index--) {
                int value = Curve25519Utils.readInt32(index * 4, temp);
                if (diffBits == 0 && value + Integer.MIN_VALUE > prime[index] + Integer.MIN_VALUE) {
                    canonical = false;
                    break;
                }
                orBits |= value;
                diffBits |= prime[index] ^ value;
            }
            if (canonical) {
                int low = Curve25519Utils.readInt32(0, temp);
                boolean rejected = orBits == 0 && low + Integer.MIN_VALUE <= -2147483647
                        || diffBits == 0 && low + Integer.MIN_VALUE >= prime[0] - -2147483647;
                if (!rejected) {
                    EdPoint point = new EdPoint(1);
                    if (Ed448Curve.decodePoint(temp, false, point)) {
                        int[] coords = new int[32];
                        AppUtils.copyInts(0, 0, point.x, coords);
                        AppUtils.copyInts(0, 16, point.y, coords);
                        decoded = new PublicPoint(coords);
                    }
                }
            }
        }
        if (decoded == null) {
            Report.throwIllegalArgument("invalid public key");
            throw null;
        }
        this.key = decoded;
    }
}
