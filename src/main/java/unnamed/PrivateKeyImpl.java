/*
 * A PrivateKey whose PKCS#8 encoding is built lazily by ResponseParser.encode from nativeKey and
 * keyParams and then cached in encodedKey. Equality and the hash code both come from that
 * encoding.
 */
package unnamed;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PrivateKeyImpl implements PrivateKey, Key {
  public transient AlgorithmParams keyParams;
  public transient NativeKey nativeKey;
  /**
   * Like all four fields, it is transient, so Java serialization drops it. It is null until
   * getEncoded first runs.
   */
  public transient byte[] encodedKey;
  public transient String algorithm;


  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrivateKeyImpl) {
      PrivateKeyImpl key = (PrivateKeyImpl) o;
      // Compares the encodings, so both keys are encoded if they have not been already.
      return Arrays.equals(getEncoded(), key.getEncoded());
    }
    return false;
  }

  @Override
  public final String getAlgorithm() {
    return this.algorithm;
  }

  @Override
  public final byte[] getEncoded() {
    // Only the first call encodes. Later calls reuse the cached bytes.
    if (encodedKey == null) {
      this.encodedKey = ResponseParser.encode(nativeKey, this.keyParams);
    }
    return ByteUtils.copyOf(this.encodedKey);
  }

  @Override
  public final String getFormat() {
    return "PKCS#8";
  }

  @Override
  public final int hashCode() {
    return ByteUtils.hash(getEncoded());
  }
}
