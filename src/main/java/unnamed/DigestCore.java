package unnamed;

/**
 * A message digest: update feeds bytes, doFinal writes the hash (getDigestSize bytes) and resets.
 */
public interface DigestCore {
    int getDigestSize();

    void update(byte in);

    void update(byte[] in, int inOff, int len);

    int doFinal(byte[] out, int outOff);

    void reset();
}
