package unnamed;

import java.security.SecureRandom;

/**
 * Cipher parameters with the random source to use with them. RandomizedParameters and
 * ParametersWithRandom are this under the other names callers test for.
 */
public class RandomizedParams implements CipherParameters {
    public final CipherParameters parameters;
    public final SecureRandom random;

    public RandomizedParams(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }
}
