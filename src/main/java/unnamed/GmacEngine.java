package unnamed;

/**
 * GCM over a 128-bit block cipher, used for authentication only (GMAC): associated data is
 * hashed block by block, and doFinal writes the tag.
 */
public class GmacEngine {
    public final KeyWrapper cipher;
    public GcmMultiplier multiplier;
    public final byte[] aadBlock = new byte[16];
    public final byte[] aadHash = new byte[16];
    public int aadBlockPos;
    public long aadLength;
    public byte[] counter0;
    public byte[] initialAad;
    public int macSize;
    public boolean initialised;

    public GmacEngine(KeyWrapper cipher) {
        this.cipher = cipher;
    }

    public void init(boolean forEncryption, GcmParameters params) {
        cipher.init(true, params.key);
        byte[] h = cipher.transformBlock(0, new byte[16]);
        multiplier = new GcmMultiplier(h);
        macSize = params.macSize / 8;
        byte[] nonce = params.nonce;
        if (nonce.length == 12) {
            counter0 = new byte[16];
            System.arraycopy(nonce, 0, counter0, 0, 12);
            counter0[15] = 1;
        } else {
            byte[] y = new byte[16];
            for (int off = 0; off < nonce.length; off += 16) {
                for (int i = 0; i < 16 && off + i < nonce.length; i++) {
                    y[i] ^= nonce[off + i];
                }
                multiplier.multiplyH(y);
            }
            long bits = nonce.length * 8L;
            for (int i = 0; i < 8; i++) {
                y[15 - i] ^= (byte) (bits >>> (8 * i));
            }
            multiplier.multiplyH(y);
            counter0 = y;
        }
        initialAad = params.associatedText;
        initialised = true;
        reset(true);
    }

    public void checkState() {
        if (!initialised) {
            throw new IllegalStateException("GCM cipher needs to be initialised");
        }
    }

    public void processAad(int off, int len, byte[] in) {
        checkState();
        for (int i = 0; i < len; i++) {
            aadBlock[aadBlockPos++] = in[off + i];
            if (aadBlockPos == 16) {
                CommonUtils.xorInPlace(aadHash, aadBlock);
                multiplier.multiplyH(aadHash);
                aadBlockPos = 0;
                aadLength += 16L;
            }
        }
    }

    public int doFinal(byte[] out, int outOff) throws CipherTextException {
        checkState();
        if (aadBlockPos > 0) {
            for (int i = 0; i < aadBlockPos; i++) {
                aadHash[i] ^= aadBlock[i];
            }
            multiplier.multiplyH(aadHash);
            aadLength += aadBlockPos;
        }
        long bits = aadLength * 8L;
        for (int i = 0; i < 8; i++) {
            aadHash[7 - i] ^= (byte) (bits >>> (8 * i));
        }
        multiplier.multiplyH(aadHash);
        byte[] tag = cipher.transformBlock(0, counter0);
        for (int i = 0; i < 16; i++) {
            tag[i] ^= aadHash[i];
        }
        if (out.length - outOff < macSize) {
            throw new CipherTextException("Output buffer too short");
        }
        System.arraycopy(tag, 0, out, outOff, macSize);
        reset(false);
        return macSize;
    }

    public void reset(boolean clearMac) {
        java.util.Arrays.fill(aadHash, (byte) 0);
        java.util.Arrays.fill(aadBlock, (byte) 0);
        aadBlockPos = 0;
        aadLength = 0L;
        if (initialAad != null) {
            processAad(0, initialAad.length, initialAad);
        }
    }
}
