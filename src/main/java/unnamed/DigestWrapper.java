/*
 * Digest that forwards all input to a wrapped ExtendedDigest and truncates its output to
 * digestSize bytes.
 */
package unnamed;

public final class DigestWrapper implements Digest {
    public final ExtendedDigest digest;
    public final int digestSize;

    public DigestWrapper(int digestSize, ExtendedDigest digest) {
        this.digest = digest;
        this.digestSize = digestSize;
    }

    public int doFinal(byte[] out, int outOff) {
        // The full underlying digest goes into a temporary buffer and only its first digestSize
        // bytes are copied, so digestSize must not exceed the wrapped size.
        byte[] digest = new byte[this.digest.getDigestSize()];
        this.digest.doFinal(digest, 0);
        System.arraycopy(digest, 0, out, outOff, this.digestSize);
        return this.digestSize;
    }

    public String getAlgorithmName() {
        // Reports the truncated length in bits; a digestSize of 20 appends /160.
        return this.digest.getAlgorithmName() + "/" + (this.digestSize * 8);
    }

    public int getDigestSize() {
        return this.digestSize;
    }

    public void reset() {
        this.digest.reset();
    }

    public void update(byte in) {
        this.digest.update(in);
    }

    public void update(byte[] in, int inOff, int len) {
        this.digest.update(in, inOff, len);
    }
}
