package unnamed;

/**
 * SHAKE128 or SHAKE256 (FIPS 202), the extendable-output functions of the lattice KEM copy: input
 * absorbed in pieces, then output squeezed in pieces of any length.
 */
public final class ShakeDigest {
    private static final long[] ROUND_CONSTANTS = new long[24];
    private static final int[] ROTATIONS = new int[25];

    static {
        for (int i = 0; i < 24; i++) {
            long rc = 0;
            for (int j = 0; j < 7; j++) {
                if (lfsrBit(j + 7 * i)) {
                    rc |= 1L << ((1 << j) - 1);
                }
            }
            ROUND_CONSTANTS[i] = rc;
        }
        int x = 1;
        int y = 0;
        for (int t = 0; t < 24; t++) {
            ROTATIONS[x + 5 * y] = ((t + 1) * (t + 2) / 2) % 64;
            final int nextY = (2 * x + 3 * y) % 5;
            x = y;
            y = nextY;
        }
    }

    private final long[] state = new long[25];
    private final int rate;
    private int position;
    private boolean squeezing;

    /** bits is 128 or 256. */
    public ShakeDigest(int bits) {
        this.rate = 200 - bits / 4;
    }

    public void update(byte[] in, int offset, int length) {
        if (squeezing) {
            throw new IllegalStateException("SHAKE output already taken");
        }
        for (int i = 0; i < length; i++) {
            state[position >> 3] ^= (in[offset + i] & 0xFFL) << (8 * (position & 7));
            if (++position == rate) {
                permute(state);
                position = 0;
            }
        }
    }

    /** Squeezes the next length bytes into out at offset. */
    public void output(byte[] out, int offset, int length) {
        if (!squeezing) {
            state[position >> 3] ^= 0x1FL << (8 * (position & 7));
            state[(rate - 1) >> 3] ^= 0x80L << (8 * ((rate - 1) & 7));
            permute(state);
            position = 0;
            squeezing = true;
        }
        for (int i = 0; i < length; i++) {
            if (position == rate) {
                permute(state);
                position = 0;
            }
            out[offset + i] = (byte) (state[position >> 3] >>> (8 * (position & 7)));
            position++;
        }
    }

    private static boolean lfsrBit(int t) {
        int r = 1;
        for (int i = 1; i <= t % 255; i++) {
            r <<= 1;
            if ((r & 0x100) != 0) {
                r ^= 0x171;
            }
        }
        return (r & 1) != 0;
    }

    /** Keccak-f[1600]. */
    private static void permute(long[] s) {
        final long[] c = new long[5];
        final long[] b = new long[25];
        for (int round = 0; round < 24; round++) {
            for (int x = 0; x < 5; x++) {
                c[x] = s[x] ^ s[x + 5] ^ s[x + 10] ^ s[x + 15] ^ s[x + 20];
            }
            for (int x = 0; x < 5; x++) {
                final long d = c[(x + 4) % 5] ^ Long.rotateLeft(c[(x + 1) % 5], 1);
                for (int y = 0; y < 25; y += 5) {
                    s[x + y] ^= d;
                }
            }
            for (int x = 0; x < 5; x++) {
                for (int y = 0; y < 5; y++) {
                    b[y + 5 * ((2 * x + 3 * y) % 5)] = Long.rotateLeft(s[x + 5 * y], ROTATIONS[x + 5 * y]);
                }
            }
            for (int y = 0; y < 25; y += 5) {
                for (int x = 0; x < 5; x++) {
                    s[x + y] = b[x + y] ^ (~b[(x + 1) % 5 + y] & b[(x + 2) % 5 + y]);
                }
            }
            s[0] ^= ROUND_CONSTANTS[round];
        }
    }
}
