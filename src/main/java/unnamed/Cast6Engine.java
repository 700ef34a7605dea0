/*
 * Implements a 16-byte block cipher whose 48 round keys come from a key of at most 64 bytes.
 * setKey must run before either block method. It fills maskTable and rotationTable with fixed
 * sequences, mixes the first 32 key bytes through keyState with them, and writes the maskKeys and
 * rotationKeys that encryptBlock and decryptBlock read. Both block methods run twelve rounds over
 * four 32-bit words, the first six in one step order and the last six in the reverse order.
 * Decryption repeats the same XOR steps with the round keys taken from the last round backward.
 */
package unnamed;

public final class Cast6Engine extends BlockCipher4 {
    /**
     * Twelve rounds of four rotation amounts, indexed round * 4 + step; setKey keeps each one in
     * 0..31.
     */
    public final int[] rotationKeys;
    /**
     * Twelve rounds of four 32-bit mask words, paired index by index with rotationKeys.
     */
    public final int[] maskKeys;
    public final int[] rotationTable;
    public final int[] maskTable;
    public final int[] keyState;

    public Cast6Engine() {
        super(0);
        this.rotationKeys = new int[48];
        this.maskKeys = new int[48];
        // Both tables hold 24 rows of 8 entries (0x40 * 3 = 192), one row per mixing pass, and
        // setKey uses two rows per round.
        this.rotationTable = new int[0x40 * 3];
        this.maskTable = new int[0x40 * 3];
        // Eight working words that setKey mixes in place; after setKey they still hold the values
        // from the last round.
        this.keyState = new int[8];
    }

    @Override
    public String getAlgorithmName() {
        return "CAST6";
    }

    @Override
    public int getBlockSize() {
        return 16;
    }

    @Override
    public int decryptBlock(int inOff, int outOff, byte[] input, byte[] output) {
        int blockA = BlockCipher4.bytesToInt(inOff + 0, input);
        int blockB = BlockCipher4.bytesToInt(inOff + 4, input);
        int blockC = BlockCipher4.bytesToInt(inOff + 8, input);
        int blockD = BlockCipher4.bytesToInt(inOff + 12, input);
        int round = 0;
        // Round keys are applied in reverse order
        while(round < 6) {
            // Each XOR step is its own inverse, so an encryption round is undone by repeating its
            // four steps in reverse order with the same keys. Decrypt rounds 0 to 5 undo encrypt
            // rounds 11 to 6, which ran D, A, B, C, so the steps here run C, B, A, D. For example,
            // round 0 gives keyIndex 44 and reads keys 44 to 47.
            int keyIndex = (11 - round) * 4;
            blockC ^= BlockCipher4.roundF1(blockD, this.maskKeys[keyIndex], this.rotationKeys[keyIndex]);
            blockB ^= BlockCipher4.roundF2(blockC, this.maskKeys[keyIndex + 1], this.rotationKeys[keyIndex + 1]);
            blockA ^= BlockCipher4.roundF3(blockB, this.maskKeys[keyIndex + 2], this.rotationKeys[keyIndex + 2]);
            blockD ^= BlockCipher4.roundF1(blockA, this.maskKeys[keyIndex + 3], this.rotationKeys[keyIndex + 3]);
            ++round;
        }
        while(round < 12) {
            // Rounds 6 to 11 undo encrypt rounds 5 to 0, so the order flips to D, A, B, C; round
            // 11 gives keyIndex 0.
            int keyIndex = (11 - round) * 4;
            blockD ^= BlockCipher4.roundF1(blockA, this.maskKeys[keyIndex + 3], this.rotationKeys[keyIndex + 3]);
            blockA ^= BlockCipher4.roundF3(blockB, this.maskKeys[keyIndex + 2], this.rotationKeys[keyIndex + 2]);
            blockB ^= BlockCipher4.roundF2(blockC, this.maskKeys[keyIndex + 1], this.rotationKeys[keyIndex + 1]);
            blockC ^= BlockCipher4.roundF1(blockD, this.maskKeys[keyIndex], this.rotationKeys[keyIndex]);
            ++round;
        }
        int[] words = {blockA, blockB, blockC, blockD};
        BlockCipher4.intToBytes(words[0], outOff + 0, output);
        BlockCipher4.intToBytes(words[1], outOff + 4, output);
        BlockCipher4.intToBytes(words[2], outOff + 8, output);
        BlockCipher4.intToBytes(words[3], outOff + 12, output);
        // Returns the block size in bytes; callers must leave 16 bytes from both inOff and outOff.
        return 16;
    }

    @Override
    public int encryptBlock(int inOff, int outOff, byte[] input, byte[] output) {
        int blockA = BlockCipher4.bytesToInt(inOff + 0, input);
        int blockB = BlockCipher4.bytesToInt(inOff + 4, input);
        int blockC = BlockCipher4.bytesToInt(inOff + 8, input);
        int blockD = BlockCipher4.bytesToInt(inOff + 12, input);
        int round = 0;
        while(round < 6) {
            // Round r uses key slots r*4 to r*4+3. Each step XORs one word with a round function
            // of its neighbour, so decryption can undo it by repeating the step.
            int keyIndex = round * 4;
            blockC ^= BlockCipher4.roundF1(blockD, this.maskKeys[keyIndex], this.rotationKeys[keyIndex]);
            blockB ^= BlockCipher4.roundF2(blockC, this.maskKeys[keyIndex + 1], this.rotationKeys[keyIndex + 1]);
            blockA ^= BlockCipher4.roundF3(blockB, this.maskKeys[keyIndex + 2], this.rotationKeys[keyIndex + 2]);
            blockD ^= BlockCipher4.roundF1(blockA, this.maskKeys[keyIndex + 3], this.rotationKeys[keyIndex + 3]);
            ++round;
        }
        while(round < 12) {
            int keyIndex = round * 4;
            // The second half uses the same key slots with the steps in reverse order (D, A, B,
            // C); the first loop of decryptBlock undoes this.
            blockD ^= BlockCipher4.roundF1(blockA, this.maskKeys[keyIndex + 3], this.rotationKeys[keyIndex + 3]);
            blockA ^= BlockCipher4.roundF3(blockB, this.maskKeys[keyIndex + 2], this.rotationKeys[keyIndex + 2]);
            blockB ^= BlockCipher4.roundF2(blockC, this.maskKeys[keyIndex + 1], this.rotationKeys[keyIndex + 1]);
            blockC ^= BlockCipher4.roundF1(blockD, this.maskKeys[keyIndex], this.rotationKeys[keyIndex]);
            ++round;
        }
        int[] words = {blockA, blockB, blockC, blockD};
        BlockCipher4.intToBytes(words[0], outOff + 0, output);
        BlockCipher4.intToBytes(words[1], outOff + 4, output);
        BlockCipher4.intToBytes(words[2], outOff + 8, output);
        BlockCipher4.intToBytes(words[3], outOff + 12, output);
        return 16;
    }

    /**
     * The engine keeps no per-block state, so there is nothing to clear; the key schedule stays
     * until setKey runs again.
     */
    @Override
    public void reset() {
    }

    @Override
    public void setKey(byte[] key) {
        // Both tables are rebuilt on every call from the same starting values, so they never
        // depend on the key. mask grows by a fixed step per entry and wraps modulo 2^32 through
        // int overflow. rotation steps by 17 modulo 32: 19, then (19 + 17) & 0x1F = 4, then 21.
        int mask = 1518500249;
        int rotation = 19;
        for(int row = 0; row < 24; ++row) {
            for(int col = 0; col < 8; ++col) {
                this.maskTable[row * 8 + col] = mask;
                mask += 1859775393;
                this.rotationTable[row * 8 + col] = rotation;
                rotation = (rotation + 17) & 0x1F;
            }
        }
        // The zeroed 64-byte buffer pads shorter keys with zeros, but only the first 32 bytes
        // reach keyState. A key longer than 64 bytes makes arraycopy throw.
        byte[] paddedKey = new byte[0x40];
        System.arraycopy(key, 0, paddedKey, 0, key.length);
        for(int i = 0; i < 8; ++i) {
            this.keyState[i] = BlockCipher4.bytesToInt(i * 4, paddedKey);
        }
        // Each of the 12 rounds runs two eight-step passes over keyState, using table rows 2r and
        // 2r+1, and then reads round r's keys. The passes build on each other, so round r's keys
        // depend on every earlier pass.
        for(int round = 0; round < 12; ++round) {
            int pair = round * 2;
            this.keyState[6] ^= BlockCipher4.roundF1(this.keyState[7], this.maskTable[pair * 8], this.rotationTable[pair * 8]);
            this.keyState[5] ^= BlockCipher4.roundF2(this.keyState[6], this.maskTable[pair * 8 + 1], this.rotationTable[pair * 8 + 1]);
            this.keyState[4] ^= BlockCipher4.roundF3(this.keyState[5], this.maskTable[pair * 8 + 2], this.rotationTable[pair * 8 + 2]);
            this.keyState[3] ^= BlockCipher4.roundF1(this.keyState[4], this.maskTable[pair * 8 + 3], this.rotationTable[pair * 8 + 3]);
            this.keyState[2] ^= BlockCipher4.roundF2(this.keyState[3], this.maskTable[pair * 8 + 4], this.rotationTable[pair * 8 + 4]);
            this.keyState[1] ^= BlockCipher4.roundF3(this.keyState[2], this.maskTable[pair * 8 + 5], this.rotationTable[pair * 8 + 5]);
            this.keyState[0] ^= BlockCipher4.roundF1(this.keyState[1], this.maskTable[pair * 8 + 6], this.rotationTable[pair * 8 + 6]);
            this.keyState[7] ^= BlockCipher4.roundF2(this.keyState[0], this.maskTable[pair * 8 + 7], this.rotationTable[pair * 8 + 7]);
            this.keyState[6] ^= BlockCipher4.roundF1(this.keyState[7], this.maskTable[(pair + 1) * 8], this.rotationTable[(pair + 1) * 8]);
            this.keyState[5] ^= BlockCipher4.roundF2(this.keyState[6], this.maskTable[(pair + 1) * 8 + 1], this.rotationTable[(pair + 1) * 8 + 1]);
            this.keyState[4] ^= BlockCipher4.roundF3(this.keyState[5], this.maskTable[(pair + 1) * 8 + 2], this.rotationTable[(pair + 1) * 8 + 2]);
            this.keyState[3] ^= BlockCipher4.roundF1(this.keyState[4], this.maskTable[(pair + 1) * 8 + 3], this.rotationTable[(pair + 1) * 8 + 3]);
            this.keyState[2] ^= BlockCipher4.roundF2(this.keyState[3], this.maskTable[(pair + 1) * 8 + 4], this.rotationTable[(pair + 1) * 8 + 4]);
            this.keyState[1] ^= BlockCipher4.roundF3(this.keyState[2], this.maskTable[(pair + 1) * 8 + 5], this.rotationTable[(pair + 1) * 8 + 5]);
            this.keyState[0] ^= BlockCipher4.roundF1(this.keyState[1], this.maskTable[(pair + 1) * 8 + 6], this.rotationTable[(pair + 1) * 8 + 6]);
            this.keyState[7] ^= BlockCipher4.roundF2(this.keyState[0], this.maskTable[(pair + 1) * 8 + 7], this.rotationTable[(pair + 1) * 8 + 7]);
            // Rotation keys come from the even words 0, 2, 4 and 6, cut to their low five bits;
            // mask keys come from the odd words in the order 7, 5, 3, 1.
            this.rotationKeys[round * 4] = this.keyState[0] & 0x1F;
            this.rotationKeys[round * 4 + 1] = this.keyState[2] & 0x1F;
            this.rotationKeys[round * 4 + 2] = this.keyState[4] & 0x1F;
            this.rotationKeys[round * 4 + 3] = this.keyState[6] & 0x1F;
            this.maskKeys[round * 4] = this.keyState[7];
            this.maskKeys[round * 4 + 1] = this.keyState[5];
            this.maskKeys[round * 4 + 2] = this.keyState[3];
            this.maskKeys[round * 4 + 3] = this.keyState[1];
        }
    }
}
