package unnamed;

/**
 * The CPA-secure part of the post-quantum KEM copy (Kyber's IND-CPA encryption): the public
 * matrix from its seed, and encryption of a 32-byte message under a public key with given coins.
 */
public class CpaEngine {
    private static final int Q = 3329;

    public final KyberEngine engine;
    /** paramK: the polynomials of a vector, rows and columns of the matrix. */
    public final int polyCount;
    public final KyberSymmetric hashes;
    /** The packed public vector and the 32-byte matrix seed. */
    public final int publicKeyBytes;
    public final int polyVecBytes;

    public CpaEngine(KyberEngine engine) {
        this.engine = engine;
        this.polyCount = engine.paramK;
        this.hashes = new KyberSymmetric();
        this.polyVecBytes = engine.paramK * 384;
        this.publicKeyBytes = this.polyVecBytes + 32;
    }

    /**
     * Fills the rows of the matrix A (A transposed when transposed) with coefficients below q
     * sampled from SHAKE128 over the seed and the two indices.
     */
    public void generateMatrix(HttpResponse[] rows, byte[] seed, boolean transposed) {
        for (int i = 0; i < polyCount; i++) {
            final HttpResponse[] row = (HttpResponse[]) rows[i].elements;
            for (int j = 0; j < polyCount; j++) {
                final ShakeDigest xof = new ShakeDigest(128);
                xof.update(seed, 0, 32);
                xof.update(transposed ? new byte[]{(byte) i, (byte) j} : new byte[]{(byte) j, (byte) i}, 0, 2);
                final short[] r = (short[]) row[j].elements;
                final byte[] buf = new byte[3];
                int count = 0;
                while (count < 256) {
                    xof.output(buf, 0, 3);
                    final int val0 = ((buf[0] & 0xff) | (buf[1] & 0xff) << 8) & 0xfff;
                    final int val1 = ((buf[1] & 0xff) >> 4 | (buf[2] & 0xff) << 4) & 0xfff;
                    if (val0 < Q) {
                        r[count++] = (short) val0;
                    }
                    if (count < 256 && val1 < Q) {
                        r[count++] = (short) val1;
                    }
                }
            }
        }
    }

    /** The ciphertext of the 32-byte message under publicKey, made with the 32 bytes of coins. */
    public byte[] encrypt(byte[] publicKey, byte[] message, byte[] coins) {
        final HttpResponse publicVector = new HttpResponse(engine, 3);
        publicVector.fromBytes(publicKey);
        final byte[] seed = java.util.Arrays.copyOfRange(publicKey, polyVecBytes, polyVecBytes + 32);

        final HttpResponse k = new HttpResponse(engine, 2);
        final short[] kc = (short[]) k.elements;
        for (int i = 0; i < 32; i++) {
            for (int j = 0; j < 8; j++) {
                kc[8 * i + j] = (short) (((message[i] >> j) & 1) == 0 ? 0 : (Q + 1) / 2);
            }
        }

        final HttpResponse[] matrix = new HttpResponse[polyCount];
        for (int i = 0; i < polyCount; i++) {
            matrix[i] = new HttpResponse(engine, 3);
        }
        generateMatrix(matrix, seed, true);

        final int eta1 = polyCount == 2 ? 3 : 2;
        byte nonce = 0;
        final HttpResponse sp = new HttpResponse(engine, 3);
        final HttpResponse ep = new HttpResponse(engine, 3);
        final HttpResponse epp = new HttpResponse(engine, 2);
        for (HttpResponse poly : (HttpResponse[]) sp.elements) {
            poly.sampleNoise(coins, nonce++, eta1);
        }
        for (HttpResponse poly : (HttpResponse[]) ep.elements) {
            poly.sampleNoise(coins, nonce++, 2);
        }
        epp.sampleNoise(coins, nonce, 2);

        sp.transform();
        final HttpResponse b = new HttpResponse(engine, 3);
        for (int i = 0; i < polyCount; i++) {
            HttpResponse.multiplyAccumulate(((HttpResponse[]) b.elements)[i], matrix[i], sp, engine);
        }
        final HttpResponse v = new HttpResponse(engine, 2);
        HttpResponse.multiplyAccumulate(v, publicVector, sp, engine);
        b.fromNtt();
        v.fromNtt();
        b.add(ep);
        v.add(epp);
        v.add(k);
        b.reduce();
        v.reduce();

        final int vectorBytes = engine.polyVecCompressedBytes;
        final byte[] out = new byte[vectorBytes + engine.polyCompressedBytes];
        int pos = 0;
        for (HttpResponse poly : (HttpResponse[]) b.elements) {
            final short[] c = (short[]) poly.elements;
            if (vectorBytes == polyCount * 352) {
                for (int j = 0; j < 32; j++) {
                    final int[] t = new int[8];
                    for (int x = 0; x < 8; x++) {
                        t[x] = compress(c[8 * j + x], 11);
                    }
                    out[pos] = (byte) t[0];
                    out[pos + 1] = (byte) (t[0] >> 8 | t[1] << 3);
                    out[pos + 2] = (byte) (t[1] >> 5 | t[2] << 6);
                    out[pos + 3] = (byte) (t[2] >> 2);
                    out[pos + 4] = (byte) (t[2] >> 10 | t[3] << 1);
                    out[pos + 5] = (byte) (t[3] >> 7 | t[4] << 4);
                    out[pos + 6] = (byte) (t[4] >> 4 | t[5] << 7);
                    out[pos + 7] = (byte) (t[5] >> 1);
                    out[pos + 8] = (byte) (t[5] >> 9 | t[6] << 2);
                    out[pos + 9] = (byte) (t[6] >> 6 | t[7] << 5);
                    out[pos + 10] = (byte) (t[7] >> 3);
                    pos += 11;
                }
            } else {
                for (int j = 0; j < 64; j++) {
                    final int[] t = new int[4];
                    for (int x = 0; x < 4; x++) {
                        t[x] = compress(c[4 * j + x], 10);
                    }
                    out[pos] = (byte) t[0];
                    out[pos + 1] = (byte) (t[0] >> 8 | t[1] << 2);
                    out[pos + 2] = (byte) (t[1] >> 6 | t[2] << 4);
                    out[pos + 3] = (byte) (t[2] >> 4 | t[3] << 6);
                    out[pos + 4] = (byte) (t[3] >> 2);
                    pos += 5;
                }
            }
        }
        final short[] vc = (short[]) v.elements;
        if (engine.polyCompressedBytes == 160) {
            for (int i = 0; i < 32; i++) {
                final int[] t = new int[8];
                for (int x = 0; x < 8; x++) {
                    t[x] = compress(vc[8 * i + x], 5);
                }
                out[pos] = (byte) (t[0] | t[1] << 5);
                out[pos + 1] = (byte) (t[1] >> 3 | t[2] << 2 | t[3] << 7);
                out[pos + 2] = (byte) (t[3] >> 1 | t[4] << 4);
                out[pos + 3] = (byte) (t[4] >> 4 | t[5] << 1 | t[6] << 6);
                out[pos + 4] = (byte) (t[6] >> 2 | t[7] << 3);
                pos += 5;
            }
        } else {
            for (int i = 0; i < 128; i++) {
                out[pos++] = (byte) (compress(vc[2 * i], 4) | compress(vc[2 * i + 1], 4) << 4);
            }
        }
        return out;
    }

    /** round(2^bits / q · x) mod 2^bits of the coefficient's representative in 0..q-1. */
    private static int compress(short coefficient, int bits) {
        final long x = HttpResponse.canonical(coefficient);
        return (int) ((((x << bits) + Q / 2) / Q) & ((1 << bits) - 1));
    }
}
