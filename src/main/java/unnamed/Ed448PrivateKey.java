/*
 * Holds a 56-byte private key, taken from a caller's buffer or from random bytes with fixed bits
 * forced, and derives a 56-byte public key from it. generatePublicKey expands the key into a
 * 57-byte scalar, multiplies a base point by it, checks the resulting point against a curve
 * equation, and encodes (Y/X) squared as the public key.
 */
package unnamed;

import java.security.SecureRandom;

public final class Ed448PrivateKey extends FlaggedBase {
    public final byte[] keyBytes = new byte[56];

    public Ed448PrivateKey(byte[] buf) {
        super(true);
        // Any length other than 56 is rejected before the copy, so keyBytes is not left partly
        // filled.
        if (buf.length != 56) {
            Report.illegalArgument("'buf' must have length 56");
            throw null;
        }
        System.arraycopy(buf, 0, this.keyBytes, 0, 56);
    }

    public Ed448PrivateKey(SecureRandom secureRandom) {
        super(true);
        if (this.keyBytes.length != 56) {
            Report.illegalArgument("k");
            throw null;
        }
        secureRandom.nextBytes(this.keyBytes);
        byte[] key = this.keyBytes;
        // Masking with 252 clears the two lowest bits of the first byte, and ORing 128 sets the
        // highest bit of the last byte.
        key[0] = (byte) (key[0] & 252);
        key[55] = (byte) (key[55] | 128);
    }

    public final Ed448PublicKey generatePublicKey() {
        byte[] encoded = new byte[56];
        int[] x = new int[16];
        int[] y = new int[16];
        byte[] scalar = new byte[57];
        CameraUpdateFactory.expandScalar(this.keyBytes, scalar);
        TripleIntBuffers point = new TripleIntBuffers(1);
        CameraUpdateFactory.scalarMultBase(scalar, point);
        int[] check = new int[16];
        int[] xs = new int[16];
        int[] ys = new int[16];
        int[] zs = new int[16];
        int[] px = point.primary;
        AppUtils.fieldSqr(px, xs);
        int[] py = point.secondary;
        AppUtils.fieldSqr(py, ys);
        AppUtils.fieldSqr(point.tertiary, zs);
        // Builds check = (X²+Y²)·Z² + 39081·X²·Y² − Z⁴; xs and zs are overwritten in place, so
        // these steps must keep their order.
        AppUtils.fieldMul(xs, ys, check);
        AppUtils.fieldAdd(xs, ys, xs);
        AppUtils.fieldMul(xs, zs, xs);
        AppUtils.fieldSqr(zs, zs);
        AppUtils.fieldMulInt(39081, check, check);
        AppUtils.fieldSub(check, zs, check);
        AppUtils.fieldAdd(check, xs, check);
        AppUtils.fieldReduce(check, 1);
        AppUtils.fieldReduce(check, -1);
        AppUtils.fieldReduce(ys, 1);
        AppUtils.fieldReduce(ys, -1);
        AppUtils.fieldReduce(zs, 1);
        AppUtils.fieldReduce(zs, -1);
        // The point must satisfy the curve equation with non-zero Y and Z
        int valid = AppUtils.fieldIsZero(check) & ~AppUtils.fieldIsZero(ys);
        if ((~AppUtils.fieldIsZero(zs) & valid) != 0) {
            AppUtils.fieldCopy(0, 0, px, x);
            AppUtils.fieldCopy(0, 0, py, y);
            // Inverting X, multiplying by Y and squaring gives (Y/X)², in which the third
            // coordinate does not appear.
            AppUtils.fieldInv(x, x);
            AppUtils.fieldMul(x, y, x);
            AppUtils.fieldSqr(x, x);
            AppUtils.fieldReduce(x, 1);
            AppUtils.fieldReduce(x, -1);
            AppUtils.fieldEncode(0, encoded, x);
            return new Ed448PublicKey(encoded, 0);
        }
        // Reached when check is non-zero, Y is zero or Z is zero; null comes back only if
        // unsupported() returns normally.
        TaximeterHubAdapter.unsupported();
        return null;
    }
}
