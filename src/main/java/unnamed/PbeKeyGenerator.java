/*
 * Derives key bytes from the inherited password, salt and iteration count, with engine used as a
 * keyed MAC. deriveKey builds whole blocks of the MAC's output size. Each block MACs the salt plus
 * a block counter, then XORs in every further chained MAC result. The parameter methods take sizes
 * in bits, derive that many bytes, and build parameters from the leading bytes. buffer is scratch
 * space that every block and every call reuses.
 */
package unnamed;

public final class PbeKeyGenerator extends al1 {

    public final av0 engine;
    public final byte[] buffer;

    public PbeKeyGenerator(final uk0 digest) {

        engine = new av0(digest);
        buffer = new byte[engine.c];
    }

    public final byte[] deriveKey(final int KeySize) {

        final av0 mac = engine;
        final int macSize = mac.c;
        // Rounds up to whole blocks: KeySize 30 with macSize 20 gives blockCount = 2 and 40 output
        // bytes.
        final int blockCount = (KeySize + macSize - 1) / macSize;
        final byte[] C, Ai;
        // C is a 4-byte big-endian block counter starting at 0 and incremented before each block,
        // so the first block uses 1.
        C = new byte[4];
        Ai = new byte[blockCount * macSize];
        // The MAC is initialised with the password on every call, so each derivation starts from
        // the same keyed state.
        mac.init(new b51(password));

        for (int outPos = 0, i = 1; i <= blockCount; i++) {

            // increment C
            for (int j = 3; j >= 0; j--) {

                // A byte that wraps to 0 carries into the byte on its left, so 00 00 00 FF becomes
                // 00 00 01 00.
                if (++C[j] != 0) {
                    break;
                }
            }

            // Ai = H^(count) (P || Si)
            final byte[] salt = this.salt;

            final int count = iterationCount;
            // A zero count calls Check.fail and returns null before any block is written.
            if (count == 0) {

                Check.fail("iteration count must be at least 1.");
                return null;
            }

            if (salt != null) {

                mac.update(salt, 0, salt.length);
            }

            mac.update(C, 0, C.length);
            mac.doFinal(buffer, 0);

            // Block i fills Ai from outPos for macSize bytes, and the later iterations are XORed
            // into that same slot.
            System.arraycopy(buffer, 0, Ai, outPos, buffer.length);

            // XORs every further iteration into the block; with count = 1 the block is just the
            // first output.
            for (int k = 1; k < count; k++) {

                mac.update(buffer, 0, buffer.length);
                mac.doFinal(buffer, 0);

                for (int j = 0; j != buffer.length; j++) {

                    Ai[outPos + j] ^= buffer[j];
                }
            }

            outPos += macSize;
        }

        // All blockCount * macSize bytes are returned, so the result can be longer than requested.
        return Ai;
    }

    @Override
    public final fw generateDerivedMacParameters(final int KeySize) {

        // This takes the key-only path, so no IV bytes are derived.
        return generateDerivedParameters(KeySize);
    }

    @Override
    public final fw generateDerivedParameters(final int KeySize, final int IVSize) {

        // Bits become bytes by integer division. KeySize 128 and IVSize 64 give kS 16 and iS 8, so
        // 24 bytes are derived and hm1 gets offset 16 and length 8.
        final int kS = KeySize / 8;
        final int iS = IVSize / 8;
        final byte[] dKey = deriveKey(kS + iS);
        return new hm1(new b51(dKey, 0, kS), dKey, kS, iS);
    }

    @Override
    public final fw generateDerivedParameters(final int KeySize) {

        final int KeySizeBytes = KeySize / 8;
        final byte[] dKey = deriveKey(KeySizeBytes);
        return new b51(dKey, 0, KeySizeBytes);
    }
}
