package unnamed;

/**
 * A message authentication code: fed bytes, it writes the tag in doFinal and starts over.
 */
public interface DigestEngine {
    String getAlgorithmName();

    int getMacSize();

    void init(CipherParams params);

    void update(byte b);

    void update(byte[] in, int offset, int length);

    int doFinal(byte[] out, int offset);

    void reset();
}
