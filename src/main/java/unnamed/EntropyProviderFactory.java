/*
 * Interface that returns an EntropyProvider for a requested bit length.
 */
package unnamed;

public interface EntropyProviderFactory {
    EntropyProvider get(int bitLength);
}
