/*
 * Key-wrapping cipher contract. init sets the direction and parameters, and blocks are then
 * transformed; the checked variant can fail with a CipherException.
 */
package unnamed;

public interface KeyWrapper {
    void init(boolean forEncryption, CipherParameters params);

    String getAlgorithmName();

    byte[] transformBlock(int offset, byte[] input);

    byte[] transformBlockChecked(int offset, byte[] input) throws unnamed.CipherException;
}
