package unnamed;

/**
 * The GOST 28147-89 block cipher of the key-wrap copy: 64-bit blocks, a 256-bit key, 32 rounds,
 * with the S-box of the parameter set Z (RFC 7836). macStep is the 16-round step of the
 * cipher's MAC.
 */
public class GostEngine {
    /** Eight 4-bit S-boxes, one after another. */
    public static final byte[] SBOX = {
        12, 4, 6, 2, 10, 5, 11, 9, 14, 8, 13, 7, 0, 3, 15, 1,
        6, 8, 2, 3, 9, 10, 5, 12, 1, 14, 4, 7, 11, 13, 0, 15,
        11, 3, 5, 8, 2, 15, 10, 13, 14, 1, 7, 4, 12, 9, 6, 0,
        12, 8, 2, 1, 13, 4, 15, 6, 7, 0, 10, 5, 3, 14, 9, 11,
        7, 15, 5, 10, 8, 1, 6, 13, 0, 9, 3, 14, 11, 4, 2, 12,
        5, 13, 15, 6, 9, 2, 12, 10, 11, 7, 8, 1, 4, 3, 14, 0,
        8, 14, 2, 5, 6, 9, 1, 12, 15, 4, 11, 0, 13, 10, 3, 7,
        1, 7, 14, 13, 0, 5, 8, 3, 4, 15, 10, 6, 9, 12, 11, 2};

    public int[] workingKey;
    public boolean forEncryption;

    public void init(boolean forEncryption, CipherParameters params) {
        if (params instanceof ParametersWithIv) {
            params = ((ParametersWithIv) params).parameters;
        }
        if (!(params instanceof IvParameter)) {
            throw new IllegalArgumentException("invalid parameter passed to GOST28147 init");
        }
        this.workingKey = generateWorkingKey(((IvParameter) params).key);
        this.forEncryption = forEncryption;
    }

    /** Enciphers or deciphers the 8-byte block at inOff of in into out at outOff. */
    public int processBlock(int inOff, int outOff, byte[] in, byte[] out) {
        if (workingKey == null) {
            throw new IllegalStateException("GOST28147 engine not initialised");
        }
        int n1 = bytesToInt(in, inOff);
        int n2 = bytesToInt(in, inOff + 4);
        int tmp;
        if (forEncryption) {
            for (int k = 0; k < 3; k++) {
                for (int j = 0; j < 8; j++) {
                    tmp = n1;
                    n1 = n2 ^ mainStep(n1, workingKey[j]);
                    n2 = tmp;
                }
            }
            for (int j = 7; j > 0; j--) {
                tmp = n1;
                n1 = n2 ^ mainStep(n1, workingKey[j]);
                n2 = tmp;
            }
        } else {
            for (int j = 0; j < 8; j++) {
                tmp = n1;
                n1 = n2 ^ mainStep(n1, workingKey[j]);
                n2 = tmp;
            }
            for (int k = 0; k < 3; k++) {
                for (int j = 7; j >= 0; j--) {
                    if (k == 2 && j == 0) {
                        break;
                    }
                    tmp = n1;
                    n1 = n2 ^ mainStep(n1, workingKey[j]);
                    n2 = tmp;
                }
            }
        }
        n2 = n2 ^ mainStep(n1, workingKey[0]);
        intToBytes(n1, out, outOff);
        intToBytes(n2, out, outOff + 4);
        return 8;
    }

    /** The MAC's step: 16 rounds over the block at inOff of in, written to out at outOff. */
    public static void macStep(int[] workingKey, byte[] in, int inOff, byte[] out, int outOff) {
        int n1 = bytesToInt(in, inOff);
        int n2 = bytesToInt(in, inOff + 4);
        for (int k = 0; k < 2; k++) {
            for (int j = 0; j < 8; j++) {
                final int tmp = n1;
                n1 = n2 ^ mainStep(n1, workingKey[j]);
                n2 = tmp;
            }
        }
        intToBytes(n1, out, outOff);
        intToBytes(n2, out, outOff + 4);
    }

    public static int[] generateWorkingKey(byte[] userKey) {
        if (userKey.length != 32) {
            throw new IllegalArgumentException("Key length invalid. Key needs to be 32 byte - 256 bit!!!");
        }
        final int[] key = new int[8];
        for (int i = 0; i != 8; i++) {
            key[i] = bytesToInt(userKey, i * 4);
        }
        return key;
    }

    private static int mainStep(int n1, int key) {
        final int cm = key + n1;
        int om = 0;
        for (int i = 0; i < 8; i++) {
            om += SBOX[i * 16 + ((cm >> (4 * i)) & 0xF)] << (4 * i);
        }
        return om << 11 | om >>> 21;
    }

    private static int bytesToInt(byte[] in, int inOff) {
        return ((in[inOff + 3] << 24) & 0xff000000) + ((in[inOff + 2] << 16) & 0xff0000)
            + ((in[inOff + 1] << 8) & 0xff00) + (in[inOff] & 0xff);
    }

    private static void intToBytes(int num, byte[] out, int outOff) {
        out[outOff + 3] = (byte) (num >>> 24);
        out[outOff + 2] = (byte) (num >>> 16);
        out[outOff + 1] = (byte) (num >>> 8);
        out[outOff] = (byte) num;
    }
}
