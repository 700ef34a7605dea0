/*
 * Contract for a cipher that, once initialised for one direction, transforms fixed-size blocks.
 */
package unnamed;

public interface BlockCipher
{
    void init(boolean forEncryption, fw params);

    String getAlgorithmName();

    int getBlockSize();

    int processBlock(int inOff, int outOff, byte[] in, byte[] out);

    void reset();

}
