package unnamed;

/**
 * A message authentication code: init with the key, update with the message, doFinal writes
 * getMacSize bytes and makes the instance ready for the next message.
 */
public interface Mac {
    void init(CipherParameters params);

    String getAlgorithmName();

    int getMacSize();

    void update(byte in);

    void update(byte[] in, int inOff, int len);

    int doFinal(byte[] out, int outOff);

    void reset();
}
