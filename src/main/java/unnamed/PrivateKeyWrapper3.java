/*
 * Private key object backed by parsed key info; it reports PKCS#8 as its format and rebuilds its
 * encoding on each request from keyInfo and encodingParams.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PrivateKeyWrapper3 implements PrivateKey, Key {
    /**
     * Transient, so default Java serialization skips both fields.
     */
    public transient AlgorithmParams encodingParams;
    public transient KeyInfoData keyInfo;

    @Override
    public final String getAlgorithm() {
        return Base643.getAlgorithmName(((AlgorithmInfo) this.keyInfo.algorithm).identifier);
    }

    @Override
    public final byte[] getEncoded() {
        // An IOException while building the structure makes this return null instead of throwing.
        try {
            return StringUtils.buildKeyInfo(this.keyInfo, this.encodingParams).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashCode both go only by the content of keyInfo.keyBytes, so keys with
        // equal bytes but different encodingParams compare equal.
        if (obj == this) {
            return true;
        }
        if (obj instanceof PrivateKeyWrapper3) {
            return Arrays.equals(ActionDispatcher2.copy(this.keyInfo.keyBytes), ActionDispatcher2.copy(((PrivateKeyWrapper3) obj).keyInfo.keyBytes));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ActionDispatcher2.arrayHashCode(ActionDispatcher2.copy(this.keyInfo.keyBytes));
    }
}
