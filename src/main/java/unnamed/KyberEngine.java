/*
 * Holds the byte sizes and hash primitives of a Crystals Kyber instance chosen by K and runs its
 * encapsulation step. The constructor sets four values per K in the switch, derives the other
 * lengths from them and from K, then builds the digests and a CpaEngine that is given this engine.
 * encapsulate hashes the public key with a rank byte, splits the hash into a matrix seed and a
 * noise seed, samples and transforms noise vectors, multiplies them by the generated matrix, and
 * packs the results into six returned byte arrays.
 */
package unnamed;

import java.security.SecureRandom;

public final class KyberEngine {
    public final int paramK;
    public final int rank;
    public final int eta1;
    public final int vectorBytes;
    public final int seedBytes;
    public final int polyVecBytes;
    public final int ciphertextBytes;
    public final int secretKeyBytes;
    public final int compressedBytes;
    public final int ciphertextLength;
    public final int secretKeyTotal;
    public final int publicKeyBytes;
    public final int sharedSecretBytes;
    public final int indCpaSecretKeyBytes;
    public final int polyVecCompressedBytes;
    public final int polyCompressedBytes;
    public final int sessionKeyBytes;
    public SecureRandom random;
    /** The symmetric primitives: data the hash G (SHA3-512), result the key derivation. */
    public CompositeState symmetric;
    public final KyberSymmetric digest;
    public final CpaEngine cpaEngine;

    public KyberEngine(int paramK) {
        this.paramK = paramK;

        switch (paramK) {
            case 2:
                this.rank = 3;
                this.eta1 = 128;
                this.vectorBytes = paramK * 320;
                this.seedBytes = 32;
                break;
            case 3:
                this.rank = 2;
                this.eta1 = 128;
                this.vectorBytes = paramK * 320;
                this.seedBytes = 32;
                break;
            case 4:
                this.rank = 2;
                this.eta1 = 160;
                this.vectorBytes = paramK * 352;
                this.seedBytes = 32;
                break;
            default:
                // Any other K is rejected here. The throw ends the branch so the final fields
                // count as assigned; Report.fail throws first.
                Report.fail("K: " + paramK + " is not supported for Crystals Kyber");
                throw null;
        }

        // Worked for paramK 3: polyVecBytes 1152, ciphertextBytes 1184, compressedBytes 960 + 128
        // = 1088, and secretKeyTotal 1152 + 1184 + 64 = 2400.
        this.polyVecBytes = paramK * 384;
        this.ciphertextBytes = this.polyVecBytes + 32;
        this.secretKeyBytes = this.polyVecBytes;
        this.compressedBytes = this.vectorBytes + this.eta1;
        this.ciphertextLength = this.ciphertextBytes;
        this.secretKeyTotal = this.secretKeyBytes + this.ciphertextLength + 64;
        this.publicKeyBytes = this.compressedBytes;
        this.sharedSecretBytes = this.publicKeyBytes;
        // Sizes by the Kyber specification: the secret polynomial vector takes 384 bytes a
        // polynomial; the ciphertext's vector and polynomial are compressed to 10 and 4 bits a
        // coefficient, or 11 and 5 for paramK 4.
        this.indCpaSecretKeyBytes = paramK * 384;
        this.polyVecCompressedBytes = paramK == 4 ? paramK * 352 : paramK * 320;
        this.polyCompressedBytes = paramK == 4 ? 160 : 128;
        this.sessionKeyBytes = 32;
        this.digest = new KyberSymmetric();
        this.symmetric = new CompositeState();
        this.symmetric.data = new Hash("SHA3-512");
        this.symmetric.result = new MacEngine();
        // Built last, so every size field is already assigned when this engine is handed to it.
        this.cpaEngine = new CpaEngine(this);
    }

    /**
     * Returns, in order, the head and 32-byte tail of the packed prefix, the secret part, the
     * 32-byte hash of the packed array, the message, and the public key followed by the message.
     */
    public final byte[][] encapsulate(byte[] publicKey, byte[] message) {
        CpaEngine cpaEngine = this.cpaEngine;
        KyberEngine engine = cpaEngine.engine;
        var uHat = new HttpResponse(engine, 3);
        var rHat = new HttpResponse(engine, 3);
        var eHat = new HttpResponse(engine, 3);

        final var hashedData = new byte[64];
        // Loop bounds below come from the CpaEngine's polyCount, not this engine's rank field.
        final int rank = cpaEngine.polyCount;
        final var digestWithPublicKey = cpaEngine.hashes;

        // Appending the rank byte makes one key hash differently under different ranks; digest512
        // writes its 64 output bytes into hashedData.
        final var hashInput = ByteUtils.concat(publicKey, new byte[]{(byte) rank});
        ((Hash) digestWithPublicKey.digest512).update(0, hashInput.length, hashInput);
        ((Hash) digestWithPublicKey.digest512).doFinal(hashedData, 0);

        final var publicSeed = new byte[32];
        final var noiseSeed = new byte[32];
        // Bytes 0 to 31 seed the matrix and bytes 32 to 63 seed the noise.
        System.arraycopy(hashedData, 0, publicSeed, 0, 32);
        System.arraycopy(hashedData, 32, noiseSeed, 0, 32);

        final var publicPoly = new HttpResponse[rank];
        for (var i = 0; i < rank; ++i) {
            publicPoly[i] = new HttpResponse(engine, 3);
        }
        cpaEngine.generateMatrix(publicPoly, publicSeed, false);
        // One nonce counter runs across both sampling loops, so with rank 3 rHat draws nonces 0 to
        // 2 and eHat 3 to 5, and no two samples share a nonce.
        byte noncePrefix = 0;

        for (var i = 0; i < rank; ++i) {
            ((HttpResponse[]) rHat.elements)[i].sampleNoise(noiseSeed, noncePrefix);
            ++noncePrefix;
            noncePrefix = (byte) noncePrefix;
        }

        for (var i = 0; i < rank; ++i) {
            ((HttpResponse[]) eHat.elements)[i].sampleNoise(noiseSeed, noncePrefix);
            ++noncePrefix;
            noncePrefix = (byte) noncePrefix;
        }

        rHat.transform();
        eHat.transform();

        for (var i = 0; i < rank; ++i) {
            // Each uHat entry accumulates matrix row i times the transformed rHat; then each of
            // its 256 coefficients is multiplied by 1353, passed through montgomeryReduce and
            // narrowed back to a short.
            HttpResponse.multiplyAccumulate(((HttpResponse[]) uHat.elements)[i], publicPoly[i], rHat, engine);
            HttpResponse poly = ((HttpResponse[]) uHat.elements)[i];

            for (int j = 0; j < 256; ++j) {
                var coeff = ((short[]) poly.elements)[j];
                coeff = (short) Preconditions.montgomeryReduce(coeff * 1353);
                ((short[]) poly.elements)[j] = coeff;
            }
        }

        // eHat is added entry by entry up to uHat.size, and only after all additions is each entry
        // reduced.
        for (var i = 0; i < uHat.size; ++i) {
            var uItem = ((HttpResponse[]) uHat.elements)[i];
            var eItem = ((HttpResponse[]) eHat.elements)[i];
            uItem.add(eItem);
        }

        for (var i = 0; i < uHat.size; ++i) {
            ((HttpResponse[]) uHat.elements)[i].reduce();
        }

        // packed holds the serialized uHat in its first polyVecBytes bytes and publicSeed in the
        // 32 bytes after; arraycopy throws if uBytes is shorter than polyVecBytes.
        final var packed = new byte[cpaEngine.publicKeyBytes];
        byte[] uBytes = uHat.toBytes();
        System.arraycopy(uBytes, 0, packed, 0, cpaEngine.polyVecBytes);
        System.arraycopy(publicSeed, 0, packed, cpaEngine.polyVecBytes, 32);

        final var rBytes = rHat.toBytes();

        byte[][] parts = new byte[][]{packed, rBytes};
        int secretLength = this.secretKeyBytes;
        // Requires rBytes to hold at least secretKeyBytes bytes, or arraycopy throws; only that
        // leading slice is kept.
        byte[] secretPart = new byte[secretLength];
        System.arraycopy(parts[1], 0, secretPart, 0, secretLength);
        byte[] hash = new byte[32];
        KyberSymmetric digest = this.digest;
        ((Hash) digest.digest256).update(0, parts[0].length, parts[0]);
        ((Hash) digest.digest256).doFinal(hash, 0);

        int bLen = this.ciphertextBytes;
        var prefix = new byte[bLen];
        // Requires packed to hold ciphertextBytes bytes; for paramK 3 that is 1184, so pageSize is
        // 1152 and the split between head and tail falls at byte 1152.
        System.arraycopy(parts[0], 0, prefix, 0, bLen);
        int pageSize = bLen - 32;
        var head = ByteUtils.copyRange(0, pageSize, prefix);
        var tail = ByteUtils.copyRange(pageSize, bLen, prefix);

        return new byte[][]{head, tail, secretPart, hash, message, ByteUtils.concat(publicKey, message)};
    }
}
