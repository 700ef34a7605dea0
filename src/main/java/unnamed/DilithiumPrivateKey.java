/*
 * CRYSTALS-Dilithium private key that keeps its parts rho, k, tr, s1, s2 and t0 as separate byte
 * arrays, plus an optional seed. One constructor slices a packed encoding with sizes set by the
 * mode, and the other copies the parts in directly. getEncoded concatenates the six parts back in
 * the same order, and toParameters builds matching public key data from rho and seed.
 */
package unnamed;

public final class DilithiumPrivateKey extends TypedHolder {
    public final byte[] rho;
    public final byte[] k;
    public final byte[] tr;
    public final byte[] s1;
    public final byte[] s2;
    public final byte[] t0;
    public final byte[] seed;

    public DilithiumPrivateKey(DilithiumModeSpec parameters, byte[] encoding, DilithiumPublicKeyData publicKey) {
        super(true, parameters);
        int s1Count;
        int s2Count;
        int gamma1;
        int etaBytes;
        new SpongeDigest(256);
        // The mode fixes how many polynomials s1 and s2 hold and how many packed bytes each takes;
        // any other mode ends construction with an exception.
        int mode = parameters.mode;
        if (mode == 2) {
            s1Count = 4;
            s2Count = 4;
            gamma1 = 131072;
            etaBytes = 96;
        } else if (mode == 3) {
            s2Count = 6;
            s1Count = 5;
            gamma1 = 524288;
            etaBytes = 128;
        } else if (mode == 5) {
            s2Count = 8;
            s1Count = 7;
            gamma1 = 524288;
            etaBytes = 96;
        } else {
            Report.throwIllegalArgument(DimensionType.concat(mode, "The mode ", "is not supported by Crystals Dilithium!"));
            throw null;
        }
        new SpongeDigest(128);
        new SpongeDigest(256);
        if (gamma1 == 131072 || gamma1 == 524288) {
            // Layout: rho 0..32, k 32..64, tr 64..128, then s1, s2 and t0, with 416 bytes per t0
            // polynomial and one polynomial per s2 entry. For mode 2: s1 is 128..512, s2 512..896,
            // t0 896..2560.
            this.rho = ActionDispatcher2.copyOfRange(0, 32, encoding);
            this.k = ActionDispatcher2.copyOfRange(32, 64, encoding);
            this.tr = ActionDispatcher2.copyOfRange(64, 128, encoding);
            int s1Bytes = s1Count * etaBytes;
            int s1End = s1Bytes + 128;
            this.s1 = ActionDispatcher2.copyOfRange(128, s1End, encoding);
            int s2Bytes = etaBytes * s2Count;
            int s2End = s1End + s2Bytes;
            this.s2 = ActionDispatcher2.copyOfRange(s1End, s2End, encoding);
            this.t0 = ActionDispatcher2.copyOfRange(s2End, s2Count * 416 + s2End, encoding);
            // seed comes only from publicKey; without one the key keeps a null seed, which
            // toParameters passes on.
            if (publicKey != null) {
                this.seed = ActionDispatcher2.copy(publicKey.seed);
                return;
            } else {
                this.seed = null;
                return;
            }
        }
        Report.throwIllegalState("Wrong Dilithium Gamma1!");
        throw null;
    }

    public final byte[] getEncoded() {
        return ActionDispatcher2.concatenate(new byte[][]{this.rho, this.k, this.tr, this.s1, this.s2, this.t0});
    }

    public final DilithiumPublicKeyData toParameters() {
        return new DilithiumPublicKeyData((DilithiumModeSpec) this.params, this.rho, this.seed);
    }

    public DilithiumPrivateKey(DilithiumModeSpec parameters, byte[] rho, byte[] k, byte[] tr, byte[] s1, byte[] s2, byte[] t0, byte[] seed) {
        super(true, parameters);
        this.rho = ActionDispatcher2.copy(rho);
        this.k = ActionDispatcher2.copy(k);
        this.tr = ActionDispatcher2.copy(tr);
        this.s1 = ActionDispatcher2.copy(s1);
        this.s2 = ActionDispatcher2.copy(s2);
        this.t0 = ActionDispatcher2.copy(t0);
        this.seed = ActionDispatcher2.copy(seed);
    }
}
