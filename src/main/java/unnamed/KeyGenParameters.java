package unnamed;

import java.security.SecureRandom;

/**
 * What a key generator starts from: the key strength in bits and the randomness source.
 */
public abstract class KeyGenParameters {
    public final int strength;
    public final SecureRandom random;

    public KeyGenParameters(int strength, SecureRandom random) {
        this.strength = strength;
        this.random = random;
    }
}
