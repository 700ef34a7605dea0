/*
 * Presents keyInfo as a java.security private key with algorithm "NH" in PKCS#8 form. Encoding
 * goes through h03.H with keyParams and yields null on IOException. Equality and hash both use the
 * short array that m11.l gives for keyInfo.c.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PrivateKeyWrapper implements Key, PrivateKey {
    public transient vf1 keyInfo;
    public transient o0 keyParams;

    @Override // java.security.Key
    public final String getAlgorithm() {
        return "NH";
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        try {
            return h03.H(this.keyInfo, this.keyParams).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PrivateKeyWrapper)) {
            return false;
        }
        PrivateKeyWrapper privateKeyWrapper = (PrivateKeyWrapper) obj;
        return Arrays.equals(m11.l(this.keyInfo.c), m11.l(privateKeyWrapper.keyInfo.c));
    }

    @Override
    public final int hashCode() {
        short[] values = m11.l(this.keyInfo.c);
        if (values == null) {
            return 0;
        }
        int length = values.length;
        // The hash starts at length + 1 and folds elements from last to first as i * 257 XOR the
        // element's low byte. For {1, 2} it goes 3, then 771 ^ 2 = 769, then 197633 ^ 1 = 197632.
        int i = length + 1;
        while (true) {
            length--;
            if (length >= 0) {
                i = (i * 257) ^ (values[length] & 255);
            } else {
                return i;
            }
        }
    }
}
