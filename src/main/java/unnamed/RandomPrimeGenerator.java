/*
 * Generator parameters sized one bit below the group prime (2047 for a 2048-bit prime) and driven
 * by the given random source.
 */
package unnamed;

import java.security.SecureRandom;

public final class RandomPrimeGenerator extends GeneratorParameters
{
    public final GroupParameters params;
    
    public RandomPrimeGenerator(final SecureRandom secureRandom, final GroupParameters params) {
        super(params.prime.bitLength() - 1, secureRandom);
        this.params = params;
    }
}
