/*
 * Generates a key pair. It draws a 32-byte seed from a random source built from the saved
 * parameter set and SecureRandom, splits the seed, and builds two key parts from the pieces. init
 * must run first, or params is null.
 */
package unnamed;

import java.security.SecureRandom;

public final class SecureKeyFactory implements KeyGenerator {
    public ParameterSet params;
    public SecureRandom random;

    @Override
    public final void init(AlertDialogBuilder params) {
        this.params = ((ParamSpec) params).parameterSet;
        this.random = (SecureRandom) params.random;
    }

    @Override
    public final MultiRoleHandler generateKeyPair() {
        RandomSource randomSource = this.params.newRandomSource(this.random);
        byte[] seed = new byte[32];
        randomSource.random.nextBytes(seed);
        // split must return at least eight arrays; keys[0] and keys[6] go into both parts.
        byte[][] keys = randomSource.split(seed);

        KeyPart  first  = new KeyPart (this.params, keys[0], keys[6]);
        KeyPartB second = new KeyPartB(this.params, keys[0], keys[1], keys[2], keys[3], keys[4], keys[5], keys[6], keys[7]);
        return new MultiRoleHandler(3, first, second);
    }
}
