package unnamed;

import java.math.BigInteger;

/**
 * Combines two computed values into one byte array: the second value followed by the first,
 * each written with the field size of the first key's domain.
 */
public final class EcSignatureEncoder  {

    public MultiRoleHandler params;


    /**
     * The output is always 2n bytes, where n is the field size of the target domain. This holds
     * even though s is computed with the extra domain.
     */
    public final byte[] toRawSignature(CipherParameters params) {
        SignatureInput inp = (SignatureInput) params;
        SignerEngine signerR = new SignerEngine();
        SignerEngine signerS = new SignerEngine();
        signerR.init((ECDomainParams) this.params.target);
        BigInteger r = signerR.calculate(inp.first);
        signerS.init((ECDomainParams) this.params.extra);
        BigInteger s = signerS.calculate(inp.second);
        ECDomainParams dom = (ECDomainParams) this.params.target;



        int n = dom.domain.curve.getFieldSize();
        byte[] out = new byte[n * 2];

        // s fills the first n bytes and r the last n, which is the reverse of the order they are
        // computed in.
        IntegerUtils.writeUnsigned(out, 0, n, s);
        IntegerUtils.writeUnsigned(out, n, n, r);
        return out;
    }
}
