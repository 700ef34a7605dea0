package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.junit.Test;

/**
 * Elliptic curve signatures on P-256: ECGOST3410 (MultiModeHandler2) and ECNR (MultiModeHandler)
 * verify for the message signed and fail for a changed one.
 */
public class EcSignatureTest {
    static final BigInteger P = new BigInteger("ffffffff00000001000000000000000000000000ffffffffffffffffffffffff", 16);
    static final BigInteger N = new BigInteger("ffffffff00000000ffffffffffffffffbce6faada7179e84f3b9cac2fc632551", 16);
    static final Curve CURVE = new Curve(P, P.subtract(BigInteger.valueOf(3)),
            new BigInteger("5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b", 16), N, BigInteger.ONE);
    static final CurveParameters DOMAIN = new CurveParameters(CURVE, CURVE.createPoint(
            new BigInteger("6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296", 16),
            new BigInteger("4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5", 16)), N);
    static final BigInteger D = new BigInteger("c9afa9d845ba75166b5c215767b1d6934e50c3db36e89b127b8a622b120f6721", 16);

    static byte[] message() {
        byte[] m = new byte[32];
        for (int i = 0; i < m.length; i++) {
            m[i] = (byte) (i * 7 + 1);
        }
        return m;
    }

    @Test
    public void gostSignatureVerifiesOnlyForItsMessage() {
        MultiModeHandler2 signer = new MultiModeHandler2(0, false);
        signer.init(true, new ParametersWithRandom(new ECPrivateKeyParams(D, DOMAIN), new SecureRandom()));
        byte[] m = message();
        BigInteger[] signature = signer.generateSignature(m);

        MultiModeHandler2 verifier = new MultiModeHandler2(0, false);
        verifier.init(false, new ECPublicKeyParams(DOMAIN.basePoint.multiply(D), DOMAIN));
        assertTrue(verifier.verifySignature(signature[0], signature[1], m));
        m[5] ^= 1;
        assertFalse(verifier.verifySignature(signature[0], signature[1], m));
    }

    @Test
    public void nybergRueppelSignatureVerifiesOnlyForItsMessage() {
        MultiModeHandler signer = new MultiModeHandler(0);
        signer.init(true, new RandomizedParams(new ECDomainParams(D, DOMAIN), new SecureRandom()));
        byte[] m = message();
        BigInteger[] signature = signer.generateSignature(m);

        MultiModeHandler verifier = new MultiModeHandler(0);
        verifier.init(false, new PublicKeyParams(DOMAIN.basePoint.multiply(D), DOMAIN));
        assertTrue(verifier.verifySignature(signature[0], signature[1], m));
        m[5] ^= 1;
        assertFalse(verifier.verifySignature(signature[0], signature[1], m));
    }
}
