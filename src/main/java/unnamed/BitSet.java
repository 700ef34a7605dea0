/*
 * Growable sequence of bits packed into int words, filled from the end by appendBit and
 * appendBits, which grow the array through ensureCapacity. get, nextSetBit, nextClearBit and
 * isRangeClear read it. size counts the valid bits, and the words beyond it are spare capacity.
 * reverse flips the order of the first size bits in place. clone, equals and hashCode all use both
 * the word array and size.
 */
package unnamed;

import java.util.Arrays;

public final class BitSet implements Cloneable {
    /**
     * Bit i lives in word i / 32 at position i & 31, so bit 37 is bit 5 of word 1.
     */
    public int[] bits;
    /**
     * Number of valid bits, which is also the index the next appended bit takes; it can be below
     * the capacity of bits.
     */
    public int size;

    public BitSet() {
        this.size = 0;
        this.bits = new int[1];
    }

    public BitSet(int size) {
        this.size = size;
        this.bits = new int[(size + 31) / 32];
    }

    // Leaves both fields unset; the caller fills them in.
    public BitSet(int first, int second) {
    }

    public final void appendBit(boolean bit) {
        // Grows first so the word for index size exists; a false bit needs only the size bump
        // because newly allocated words start at zero.
        ensureCapacity(this.size + 1);
        if (bit) {
            int[] words = this.bits;
            int index = this.size;
            int word = index / 32;
            words[word] = (1 << (index & 31)) | words[word];
        }
        this.size++;
    }

    /**
     * Appends the low numBits bits of value, most significant first. Example: (5, 3) appends 1, 0, 1.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits >= 0 && numBits <= 32) {
            // Reserves room for all numBits at once, so the appendBit calls below never
            // reallocate.
            ensureCapacity(this.size + numBits);
            while (numBits > 0) {
                int bitIndex = numBits - 1;
                // Walks from bit numBits - 1 of value down to bit 0, shifting each to position 0
                // before testing it.
                appendBit(((value >> bitIndex) & 1) == 1);
                numBits--;
            }
            return;
        }
        // A count outside 0 to 32 is rejected; a count of 0 passes and returns without appending.
        Report.fail("Num bits must be between 0 and 32");
    }

    public final void ensureCapacity(int newSize) {
        int[] oldBits = this.bits;
        if (newSize > oldBits.length * 32) {
            int[] newBits = new int[(newSize + 31) / 32];
            System.arraycopy(oldBits, 0, newBits, 0, oldBits.length);
            this.bits = newBits;
        }
    }

    @Override
    public final Object clone() {
        int[] bitsCopy = this.bits.clone();
        int size = this.size;
        // The two-int constructor sets nothing, so both fields are assigned right after; the
        // cloned word array keeps the copy independent of this set.
        BitSet bitSet = new BitSet(0, 0);
        bitSet.bits = bitsCopy;
        bitSet.size = size;
        return bitSet;
    }

    /**
     * Checks the half-open range [start, end). An empty range is clear.
     */
    public final boolean isRangeClear(int start, int end) {
        boolean isFirstWord;
        // Requires 0 <= start <= end <= size; anything else goes to Report.fail and returns false.
        if (end >= start && start >= 0 && end <= this.size) {
            if (end == start) {
                return true;
            }
            int last = end - 1;
            int firstWord = start / 32;
            int lastWord = last / 32;
            for (int word = firstWord; word <= lastWord; word++) {
                int hi = 31;
                if (word > firstWord) {
                    isFirstWord = false;
                } else {
                    isFirstWord = true;
                }
                int lo = 0;
                if (isFirstWord) {
                    lo = start & 31;
                }
                if (word >= lastWord) {
                    hi = last & 31;
                }
                // (2 << hi) - (1 << lo) sets bits lo through hi: for start 3 and end 6, lo is 3,
                // hi is 5, and 64 - 8 = 56 covers bits 3 to 5. With hi 31, 2 << 31 is 0 and the
                // difference wraps to every bit from lo upward.
                if ((((2 << hi) - (1 << lo)) & this.bits[word]) != 0) {
                    return false;
                }
            }
            return true;
        }
        Report.fail();
        return false;
    }

    public final boolean get(int i) {
        if ((this.bits[i / 32] & (1 << (i & 31))) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bits) + (this.size * 31);
    }

    public final int nextClearBit(int from) {
        int size = this.size;
        if (from >= size) {
            return size;
        }
        int word = from / 32;
        // Bits below from in the first word are masked off. The result is capped at size, so clear
        // padding past size reports as size.
        int unsetBits = (~((1 << (from & 31)) - 1)) & (~this.bits[word]);
        while (unsetBits == 0) {
            word++;
            int[] words = this.bits;
            if (word == words.length) {
                return this.size;
            }
            unsetBits = ~words[word];
        }
        // Example: from 3 with word 0 holding 0b1111, the unset bits start at bit 4, so the result
        // is 4.
        int result = Integer.numberOfTrailingZeros(unsetBits) + (word * 32);
        int limit = this.size;
        if (result > limit) {
            return limit;
        }
        return result;
    }

    public final int nextSetBit(int from) {
        int size = this.size;
        if (from >= size) {
            return size;
        }
        int word = from / 32;
        // Same masking as nextClearBit but on set bits; running off the array reports size.
        int setBits = (~((1 << (from & 31)) - 1)) & this.bits[word];
        while (setBits == 0) {
            word++;
            int[] words = this.bits;
            if (word == words.length) {
                return this.size;
            }
            setBits = words[word];
        }
        int result = Integer.numberOfTrailingZeros(setBits) + (word * 32);
        int limit = this.size;
        if (result > limit) {
            return limit;
        }
        return result;
    }

    public final void reverse() {
        int[] newBits = new int[this.bits.length];
        int lastWord = (this.size - 1) / 32;
        int wordCount = lastWord + 1;
        for (int w = 0; w < wordCount; w++) {
            long x = this.bits[w];
            long x1 = ((x & 1431655765) << 1) | ((x >> 1) & 1431655765);
            long x2 = ((x1 & 858993459) << 2) | ((x1 >> 2) & 858993459);
            long x3 = ((x2 & 252645135) << 4) | ((x2 >> 4) & 252645135);
            long x4 = ((x3 & 16711935) << 8) | ((x3 >> 8) & 16711935);
            // Word w goes to slot lastWord - w, so all wordCount * 32 bits end up in reverse
            // order.
            newBits[lastWord - w] = (int) (((x4 >> 16) & 65535) | ((x4 & 65535) << 16));
        }
        // When size is not a multiple of 32, the reversed bits sit too high by the padding width
        // and are shifted down across words. Example: size 40 gives 2 words and shift 24, so old
        // bit 0, reversed to 63, lands at 39.
        if (this.size != wordCount * 32) {
            int shift = (wordCount * 32) - this.size;
            int currentWord = newBits[0] >>> shift;
            for (int w = 1; w < wordCount; w++) {
                int nextWord = newBits[w];
                newBits[w - 1] = currentWord | (nextWord << (32 - shift));
                currentWord = nextWord >>> shift;
            }
            newBits[lastWord] = currentWord;
        }
        this.bits = newBits;
    }

    public final void set(int index) {
        int[] words = this.bits;
        int word = index / 32;
        words[word] = (1 << (index & 31)) | words[word];
    }

    public final int sizeInBytes() {
        // Rounds up, so 9 bits need 2 bytes.
        return (this.size + 7) / 8;
    }

    @Override
    public final String toString() {
        int size = this.size;
        StringBuilder sb = new StringBuilder((size / 8) + size + 1);
        for (int index = 0; index < this.size; index++) {
            // A space comes before every group of 8, including the first, so non-empty output
            // starts with a space.
            if ((index & 7) == 0) {
                sb.append(' ');
            }
            sb.append(get(index) ? 'X' : '.');
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitSet)) {
            return false;
        }
        BitSet bitSet = (BitSet) obj;
        // Equality needs the same size and equal word arrays, array length included.
        return this.size == bitSet.size && Arrays.equals(this.bits, bitSet.bits);
    }
}
