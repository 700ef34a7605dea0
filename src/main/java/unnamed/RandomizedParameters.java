package unnamed;

import java.security.SecureRandom;

public class RandomizedParameters extends RandomizedParams {
    public RandomizedParameters(CipherParameters parameters, SecureRandom random) {
        super(parameters, random);
    }
}
