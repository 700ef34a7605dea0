package unnamed;

import java.math.BigInteger;

/**
 * Turns a signature's two numbers (r, s) into bytes and back, checking each against the group order.
 */
public interface SignatureCodec {
    BigInteger[] decodeSignature(BigInteger order, byte[] signature);

    byte[] encodeSignature(BigInteger order, BigInteger r, BigInteger s);
}
