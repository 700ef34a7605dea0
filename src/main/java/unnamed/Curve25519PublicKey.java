/*
 * Holds a Curve25519 public key as a point and builds it from a 32-byte encoding, rejecting
 * encodings that fail a range check or point recovery. The byte constructor copies 32 bytes from
 * the offset and compares the key's eight 32-bit words against three word tables from
 * Curve25519Utils, OR-ing differences across words. It then recovers the point and stores its two
 * coordinate arrays as 20 limbs. Any rejection logs an error and throws a NullPointerException
 * through throw null. getEncoded writes the point back to 32 bytes.
 */
package unnamed;

public final class Curve25519PublicKey extends FlaggedBase {
    public final PublicPoint publicKeyPoint;

    public Curve25519PublicKey(byte[] publicKeyBytes) {
        // The one-argument form requires exactly 32 bytes; the offset form only needs 32 bytes
        // from the offset, else arraycopy throws IndexOutOfBoundsException.
        this(checkedBytes(publicKeyBytes), 0);
    }

    public Curve25519PublicKey(byte[] publicKeyBytes, int offset) {
        super(false);
        byte[] publicKey = new byte[32];
        System.arraycopy(publicKeyBytes, offset, publicKey, 0, 32);
        // The top bit of the last word is masked off before any check, and upperWords then gathers
        // words 1 to 7 by OR, so it is zero only when all of them are.
        int upperWords = Curve25519Utils.readInt32(28, publicKey) & 0x7fffffff;
        int[] prime = Curve25519Utils.orderLimbs;
        int primeDiff = prime[7] ^ upperWords;
        int[] excludedFirst = Curve25519Utils.packedWords;
        int firstDiff = excludedFirst[7] ^ upperWords;
        int[] excludedSecond = Curve25519Utils.complementWords;
        int secondDiff = excludedSecond[7] ^ upperWords;
        // Words 6 down to 1 are folded into the accumulators; each diff stays zero only if every
        // compared word matches its table, and word 0 is checked separately below.
        for (int word = 6; word > 0; word--) {
            int value = Curve25519Utils.readInt32(word * 4, publicKey);
            upperWords |= value;
            primeDiff |= prime[word] ^ value;
            firstDiff |= excludedFirst[word] ^ value;
            secondDiff |= value ^ excludedSecond[word];
        }
        // Word 0 stays apart so the condition can compare it alone; adding Integer.MIN_VALUE there
        // turns the signed compares into unsigned ones.
        int lowWord = Curve25519Utils.readInt32(0, publicKey);
        PublicPoint publicKeyPoint = null;
        // Rejects encodings that are too small, too large or equal to one of the two excluded values
        if ((upperWords == 0 && lowWord + Integer.MIN_VALUE <= -2147483647
                || primeDiff == 0 && Integer.MIN_VALUE + lowWord >= prime[0] - -2147483647
                ? 0 : ((excludedFirst[0] ^ lowWord | firstDiff) != 0 ? 1 : 0) & ((excludedSecond[0] ^ lowWord | secondDiff) == 0 ? 0 : 1)) != 0) {
            MultiRoleHolder outputS = new MultiRoleHolder(14);
            boolean valid = Curve25519Utils.recoverPoint(publicKey, false, outputS);
            if (valid) {
                int[] limbs = new int[20];
                // The primary result is copied at index 0 and the secondary at index 10 of the
                // 20-limb array.
                FieldMath.copy(0, 0, (int[])outputS.primary, limbs);
                FieldMath.copy(0, 10, (int[])outputS.secondary, limbs);
                publicKeyPoint = new PublicPoint(limbs);
            }
        }

        if (publicKeyPoint == null) {
            Report.logError("invalid public key");
            // The same throw happens when the range check passes but the point cannot be
            // recovered.
            throw null;
        } else {
            this.publicKeyPoint = publicKeyPoint;
        }
    }

    /**
     * Wraps an existing point with no range or recovery check.
     */
    public Curve25519PublicKey(PublicPoint publicKeyPoint) {
        super(false);
        this.publicKeyPoint = publicKeyPoint;
    }

    private static byte[] checkedBytes(byte[] keyBytes) {
        if (keyBytes.length != 32) {
            Report.logError("'buf' must have length 32");
            throw null;
        }

        return keyBytes;
    }

    public final byte[] getEncoded() {
        byte[] output = new byte[32];
        Curve25519Utils.encodePoint(this.publicKeyPoint, output, 0);
        return output;
    }
}
