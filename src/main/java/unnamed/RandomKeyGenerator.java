/*
 * Passes to the parent the private value length, or the modulus bit length when that length is
 * zero, together with the random source.
 */
package unnamed;

import java.security.SecureRandom;

public final class RandomKeyGenerator extends KeyGenParameters
{
    public final DhParameters param;

    public RandomKeyGenerator(DhParameters param, SecureRandom random)
    {
		super(param.privateValueLength == 0 ? param.modulus.bitLength() : param.privateValueLength, random);
		this.param = param;
	}

}
