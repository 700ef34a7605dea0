package unnamed;

import java.math.BigInteger;

public interface DsaSigner
{
    /**
     * forSigning selects between signing and verifying with the given parameters.
     */
    void init(boolean forSigning, CipherParameters param);

    BigInteger getOrder();

    // returns the signature components r and s
    BigInteger[] generateSignature(byte[] message);

    boolean verifySignature(BigInteger r, BigInteger s, byte[] message);
}
