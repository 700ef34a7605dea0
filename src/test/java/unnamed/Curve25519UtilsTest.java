package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Ed25519 key derivation, signing and verification against the first test vector of RFC 8032.
 */
public class Curve25519UtilsTest {
    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void signsAndVerifiesLikeTheReferenceVector() {
        byte[] secret = hex("9d61b19deffd5a60ba844af492ec2cc44449c5697b326919703bac031cae7f60");
        PublicPoint publicPoint = Curve25519Utils.generatePublicKey(secret);
        byte[] encoded = new byte[32];
        Curve25519Utils.encodePoint(publicPoint, encoded, 0);
        assertArrayEquals(hex("d75a980182b10ab7d54bfed3c964073a0ee172f3daa62325af021a68f707511a"), encoded);

        byte[] signature = new byte[64];
        Curve25519Utils.signWithSeed(secret, encoded, (byte) 0, new byte[0], 0, signature);
        assertArrayEquals(hex("e5564300c360ac729086e2cc806e828a84877f1eb8e5d974d873e065224901555fb8821590a33bacc61e39701cf9b46bd25bf5f0595bbe24655141438e7a100b"), signature);
        assertTrue(Curve25519Utils.verifySignature(signature, publicPoint, (byte) 0, new byte[0], 0));

        signature[40] ^= 1;
        assertFalse(Curve25519Utils.verifySignature(signature, publicPoint, (byte) 0, new byte[0], 0));
    }
}
