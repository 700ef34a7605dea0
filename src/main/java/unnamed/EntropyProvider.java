/*
 * Supplies entropy as a byte array and reports an entropy size.
 */
package unnamed;

public interface EntropyProvider {
    int entropySize();
    byte[] getEntropy();
}
