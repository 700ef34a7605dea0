/*
 * Passes params.length as the bit length, or the modulus bit length when that is zero, along with
 * the random source.
 */
package unnamed;

import java.security.SecureRandom;

public final class BitLengthKeyGenerator extends AlertDialogBuilder {
    public final BigPair params;

    public BitLengthKeyGenerator(SecureRandom secureRandom, BigPair params) {
        super(params.length == 0 ? params.modulus.bitLength() : params.length, secureRandom);
        this.params = params;
    }
}
