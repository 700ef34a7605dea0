/*
 * Presents parsed private key info as a PKCS#8 PrivateKey: getAlgorithm names the key's algorithm
 * identifier, getEncoded re-encodes the info with keyEncoding, and equals and hashCode both work
 * on copies of the raw key bytes.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PrivateKeyWrapper2 implements PrivateKey, Key {
    public transient AlgorithmParams keyEncoding;
    public transient PrivateKeyParams privateKeyInfo;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PrivateKeyWrapper2) {
            PrivateKeyWrapper2 other = (PrivateKeyWrapper2) obj;
            // Only the key bytes are compared, so wrappers with equal bytes are equal whatever
            // their algorithm or keyEncoding.
            return Arrays.equals(ByteUtils.copy(this.privateKeyInfo.keyBytes), ByteUtils.copy(other.privateKeyInfo.keyBytes));
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return Base643.nameOf(((AlgorithmSpec) this.privateKeyInfo.algorithm).identifier);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return StringUtils.encodePrivateKeyInfo(this.privateKeyInfo, this.keyEncoding).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return ByteUtils.hash(ByteUtils.copy(this.privateKeyInfo.keyBytes));
    }
}
