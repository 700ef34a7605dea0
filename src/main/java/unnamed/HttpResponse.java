package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A server's answer as the HTTP stack hands it over: status, headers (name and value pairs), the
 * body stream and its announced length (-1 when unknown). The network layer also keeps one
 * without an answer as the pool its body buffers come from.
 * Made with a Kyber engine it is a polynomial of the lattice KEM copy instead (kind 2: 256
 * coefficients mod q = 3329 in elements) or a vector of paramK of them (kind 3), with the
 * arithmetic of the Kyber specification (NTT, Montgomery and Barrett reduction, noise sampling).
 */
public class HttpResponse {
    public int statusCode;
    public List headers = new ArrayList();
    public Object content;
    public int contentLength = -1;
    private final ArrayList<byte[]> buffers = new ArrayList<>();

    public HttpResponse() {
    }

    private static final int Q = 3329;
    /** 17^bitrev7(i) in Montgomery form, centred: the NTT's twiddle factors. */
    private static final short[] ZETAS = new short[128];

    static {
        final int mont = (1 << 16) % Q;
        for (int i = 0; i < 128; i++) {
            final int reversed = Integer.reverse(i) >>> 25;
            int zeta = mont;
            for (int j = 0; j < reversed; j++) {
                zeta = zeta * 17 % Q;
            }
            ZETAS[i] = (short) (zeta > Q / 2 ? zeta - Q : zeta);
        }
    }

    public KyberEngine engine;
    /** short[256] for a polynomial, HttpResponse[paramK] for a vector. */
    public Object elements;
    /** The polynomials of a vector. */
    public int size;

    public HttpResponse(KyberEngine engine, int kind) {
        this.engine = engine;
        if (kind == 3) {
            this.size = engine.paramK;
            final HttpResponse[] polys = new HttpResponse[size];
            for (int i = 0; i < size; i++) {
                polys[i] = new HttpResponse(engine, 2);
            }
            this.elements = polys;
        } else {
            this.size = 256;
            this.elements = new short[256];
        }
    }

    private boolean isVector() {
        return elements instanceof HttpResponse[];
    }

    private short[] coeffs() {
        return (short[]) elements;
    }

    /** Fills this polynomial with centred binomial noise (eta1) from seed and nonce. */
    public void sampleNoise(byte[] seed, byte nonce) {
        sampleNoise(seed, nonce, engine.paramK == 2 ? 3 : 2);
    }

    public void sampleNoise(byte[] seed, byte nonce, int eta) {
        final byte[] buf = new byte[eta * 64];
        final ShakeDigest prf = new ShakeDigest(256);
        prf.update(seed, 0, seed.length);
        prf.update(new byte[]{nonce}, 0, 1);
        prf.output(buf, 0, buf.length);
        final short[] r = coeffs();
        if (eta == 2) {
            for (int i = 0; i < 32; i++) {
                final int t = (buf[4 * i] & 0xff) | (buf[4 * i + 1] & 0xff) << 8 | (buf[4 * i + 2] & 0xff) << 16 | (buf[4 * i + 3] & 0xff) << 24;
                final int d = (t & 0x55555555) + ((t >>> 1) & 0x55555555);
                for (int j = 0; j < 8; j++) {
                    r[8 * i + j] = (short) (((d >>> (4 * j)) & 3) - ((d >>> (4 * j + 2)) & 3));
                }
            }
        } else {
            for (int i = 0; i < 64; i++) {
                final int t = (buf[3 * i] & 0xff) | (buf[3 * i + 1] & 0xff) << 8 | (buf[3 * i + 2] & 0xff) << 16;
                final int d = (t & 0x00249249) + ((t >>> 1) & 0x00249249) + ((t >>> 2) & 0x00249249);
                for (int j = 0; j < 4; j++) {
                    r[4 * i + j] = (short) (((d >>> (6 * j)) & 7) - ((d >>> (6 * j + 3)) & 7));
                }
            }
        }
    }

    /** Forward NTT of every polynomial of this vector (or of this polynomial), reduced. */
    public void transform() {
        if (isVector()) {
            for (HttpResponse poly : (HttpResponse[]) elements) {
                poly.transform();
            }
            return;
        }
        final short[] r = coeffs();
        int k = 1;
        for (int len = 128; len >= 2; len >>= 1) {
            for (int start = 0; start < 256; start += 2 * len) {
                final short zeta = ZETAS[k++];
                for (int j = start; j < start + len; j++) {
                    final short t = fqmul(zeta, r[j + len]);
                    r[j + len] = (short) (r[j] - t);
                    r[j] = (short) (r[j] + t);
                }
            }
        }
        reduce();
    }

    /** Inverse NTT, leaving the coefficients in Montgomery form times the Montgomery factor. */
    public void fromNtt() {
        if (isVector()) {
            for (HttpResponse poly : (HttpResponse[]) elements) {
                poly.fromNtt();
            }
            return;
        }
        final short[] r = coeffs();
        final short f = 1441;
        int k = 127;
        for (int len = 2; len <= 128; len <<= 1) {
            for (int start = 0; start < 256; start += 2 * len) {
                final short zeta = ZETAS[k--];
                for (int j = start; j < start + len; j++) {
                    final short t = r[j];
                    r[j] = barrettReduce((short) (t + r[j + len]));
                    r[j + len] = (short) (r[j + len] - t);
                    r[j + len] = fqmul(zeta, r[j + len]);
                }
            }
        }
        for (int j = 0; j < 256; j++) {
            r[j] = fqmul(r[j], f);
        }
    }

    /** out = the sum of a[i]·b[i] over the vectors' polynomials (NTT domain), reduced. */
    public static void multiplyAccumulate(HttpResponse out, HttpResponse a, HttpResponse b, KyberEngine engine) {
        final HttpResponse[] as = (HttpResponse[]) a.elements;
        final HttpResponse[] bs = (HttpResponse[]) b.elements;
        final short[] r = out.coeffs();
        java.util.Arrays.fill(r, (short) 0);
        final short[] t = new short[256];
        for (int i = 0; i < as.length; i++) {
            baseMultiply(t, as[i].coeffs(), bs[i].coeffs());
            for (int j = 0; j < 256; j++) {
                r[j] = (short) (r[j] + t[j]);
            }
        }
        out.reduce();
    }

    private static void baseMultiply(short[] r, short[] a, short[] b) {
        for (int i = 0; i < 64; i++) {
            final short zeta = ZETAS[64 + i];
            baseMultiply(r, a, b, 4 * i, zeta);
            baseMultiply(r, a, b, 4 * i + 2, (short) -zeta);
        }
    }

    private static void baseMultiply(short[] r, short[] a, short[] b, int i, short zeta) {
        r[i] = fqmul(fqmul(a[i + 1], b[i + 1]), zeta);
        r[i] = (short) (r[i] + fqmul(a[i], b[i]));
        r[i + 1] = fqmul(a[i], b[i + 1]);
        r[i + 1] = (short) (r[i + 1] + fqmul(a[i + 1], b[i]));
    }

    /** Adds other coefficient by coefficient (polynomials or vectors alike). */
    public void add(HttpResponse other) {
        if (isVector()) {
            final HttpResponse[] polys = (HttpResponse[]) elements;
            for (int i = 0; i < polys.length; i++) {
                polys[i].add(((HttpResponse[]) other.elements)[i]);
            }
            return;
        }
        final short[] r = coeffs();
        final short[] o = other.coeffs();
        for (int i = 0; i < 256; i++) {
            r[i] = (short) (r[i] + o[i]);
        }
    }

    /** Barrett reduction of every coefficient to a small representative. */
    public void reduce() {
        if (isVector()) {
            for (HttpResponse poly : (HttpResponse[]) elements) {
                poly.reduce();
            }
            return;
        }
        final short[] r = coeffs();
        for (int i = 0; i < 256; i++) {
            r[i] = barrettReduce(r[i]);
        }
    }

    /** Brings every coefficient into 0..q-1. */
    public void conditionalSubtract() {
        final short[] r = coeffs();
        for (int i = 0; i < 256; i++) {
            r[i] = (short) canonical(r[i]);
        }
    }

    /** Reads a vector (or polynomial) packed 12 bits a coefficient, 384 bytes a polynomial. */
    public void fromBytes(byte[] bytes) {
        if (isVector()) {
            final HttpResponse[] polys = (HttpResponse[]) elements;
            for (int i = 0; i < polys.length; i++) {
                polys[i].fromBytes(java.util.Arrays.copyOfRange(bytes, 384 * i, 384 * (i + 1)));
            }
            return;
        }
        final short[] r = coeffs();
        for (int i = 0; i < 128; i++) {
            final int a0 = bytes[3 * i] & 0xff;
            final int a1 = bytes[3 * i + 1] & 0xff;
            final int a2 = bytes[3 * i + 2] & 0xff;
            r[2 * i] = (short) ((a0 | a1 << 8) & 0xfff);
            r[2 * i + 1] = (short) ((a1 >> 4 | a2 << 4) & 0xfff);
        }
    }

    /** Packs this vector (or polynomial) 12 bits a coefficient. */
    public byte[] toBytes() {
        if (isVector()) {
            final HttpResponse[] polys = (HttpResponse[]) elements;
            final byte[] out = new byte[384 * polys.length];
            for (int i = 0; i < polys.length; i++) {
                System.arraycopy(polys[i].toBytes(), 0, out, 384 * i, 384);
            }
            return out;
        }
        final short[] r = coeffs();
        final byte[] out = new byte[384];
        for (int i = 0; i < 128; i++) {
            final int t0 = canonical(r[2 * i]);
            final int t1 = canonical(r[2 * i + 1]);
            out[3 * i] = (byte) t0;
            out[3 * i + 1] = (byte) (t0 >> 8 | t1 << 4);
            out[3 * i + 2] = (byte) (t1 >> 4);
        }
        return out;
    }

    /** The representative in 0..q-1 of a coefficient in -q..2q-1. */
    static int canonical(int a) {
        a += (a >> 15) & Q;
        a -= Q;
        a += (a >> 15) & Q;
        return a;
    }

    private static short fqmul(short a, short b) {
        return Preconditions.montgomeryReduce(a * b);
    }

    private static short barrettReduce(short a) {
        final int v = ((1 << 26) + Q / 2) / Q;
        final int t = ((v * a + (1 << 25)) >> 26) * Q;
        return (short) (a - t);
    }

    /** A buffer of at least len bytes, reused from the pool when one is there. */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < buffers.size(); i++) {
            final byte[] buf = buffers.get(i);
            if (buf.length >= len) {
                buffers.remove(i);
                return buf;
            }
        }
        return new byte[len];
    }

    /** Gives a buffer back for later reads; the pool keeps at most four. */
    public synchronized void returnBuf(byte[] buf) {
        if (buf != null && buffers.size() < 4) {
            buffers.add(buf);
        }
    }
}
