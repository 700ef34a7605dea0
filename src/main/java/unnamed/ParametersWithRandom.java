package unnamed;

import java.security.SecureRandom;

/**
 * Cipher parameters with a random source; one is also a RandomizedParameters and a
 * RandomizedParams.
 */
public class ParametersWithRandom extends RandomizedParameters {
    public ParametersWithRandom(CipherParameters parameters, SecureRandom random) {
        super(parameters, random);
    }
}
