/*
 * Generates an elliptic-curve key pair. init stores the random source and the domain parameters
 * after validating the curve. generateKeyPair then draws a private scalar and multiplies the
 * generator by it to get the public point.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public class DsaKeyPairGenerator implements KeyGenerator, Constants2 {
    public CurveParameters domainParameters;
    public SecureRandom random;

    @Override
    public DataEvent generateKeyPair() {
        BigInteger candidate;
        BigInteger order = domainParameters.order;
        int bitLength = order.bitLength();
        // A scalar is accepted only if it lies in [1, order) and its NAF weight reaches a quarter
        // of the order's bit length, for example at least 64 nonzero digits for a 256-bit order.
        int minWeight = bitLength >>> 2;
        while (true) {
            candidate = IntegerUtils.createRandom(bitLength, this.random);
            if (candidate.compareTo(Constants2.ONE) >= 0 && candidate.compareTo(order) < 0 && Curve25519Utils.nafWeight(candidate) >= minWeight) break;
        }
        CurvePoint curvePoint = new WindowMultiplier(0).multiply(this.domainParameters.generator, candidate);
        return new DataEvent(3, new PublicKeyParams(curvePoint, this.domainParameters), new ECDomainParams(candidate, this.domainParameters));
    }

    @Override
    public final void init(AlertDialogBuilder keyGenerationParameters) {
        EcKeyGenParams params = (EcKeyGenParams) keyGenerationParameters;
        this.random = (SecureRandom) params.random;
        CurveParameters domain = params.domainParameters;
        this.domainParameters = domain;
        ViewUtils.validate(domain.curve);
        SecurityLog defaultLogger = (SecurityLog) SecurityRegistry.current.get();
        defaultLogger.getClass();
    }
}
