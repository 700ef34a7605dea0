/*
 * Contract for computing a BigInteger agreement from initialised parameters and a public key.
 */
package unnamed;

import java.math.BigInteger;

public interface KeyAgreementCalculator {
    void init(CipherParameters parameters);

    int getFieldSize();

    BigInteger calculateAgreement(CipherParameters publicKey);
}
