package unnamed;

import java.util.Arrays;

/**
 * Growable bit list. Bit i is stored in bits[i / 32] at position i & 31, and size counts the bits
 * in use.
 */
public final class BitSet implements Cloneable {
    public int[] bits;
    public int size;

    public BitSet() {
        this.size = 0;
        this.bits = new int[1];
    }

    public BitSet(int size) {
        this.size = size;
        // Rounds up to whole words. Example: 33 bits need 2 ints.
        this.bits = new int[(size + 31) / 32];
    }

    // Leaves both fields unset; the caller fills them in.
    public BitSet(int first, int second) {
    }

    public final void appendBit(boolean z) {
        ensureCapacity(this.size + 1);
        if (z) {
            int[] iArr = this.bits;
            int i = this.size;
            int i2 = i / 32;
            iArr[i2] = (1 << (i & 31)) | iArr[i2];
        }
        this.size++;
    }

    /**
     * Appends the low i2 bits of i, most significant first. Example: (5, 3) appends 1, 0, 1.
     */
    public final void appendBits(int i, int i2) {
        if (i2 >= 0 && i2 <= 32) {
            ensureCapacity(this.size + i2);
            while (i2 > 0) {
                int i3 = i2 - 1;
                appendBit(((i >> i3) & 1) == 1);
                i2--;
            }
            return;
        }
        Report.fail("Num bits must be between 0 and 32");
    }

    public final void ensureCapacity(int i) {
        int[] iArr = this.bits;
        if (i > iArr.length * 32) {
            // Grows to exactly the number of words needed and keeps the existing words.
            int[] iArr2 = new int[(i + 31) / 32];
            System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
            this.bits = iArr2;
        }
    }

    @Override
    public final Object clone() {
        // The word array is copied, so the clone and the original do not share it.
        int[] iArr = (int[]) this.bits.clone();
        int i = this.size;
        BitSet bitSet = new BitSet(0, 0);
        bitSet.bits = iArr;
        bitSet.size = i;
        return bitSet;
    }

    /**
     * Checks the half-open range [i, i2). An empty range is clear.
     */
    public final boolean isRangeClear(int i, int i2) {
        boolean z;
        if (i2 >= i && i >= 0 && i2 <= this.size) {
            if (i2 == i) {
                return true;
            }
            int i3 = i2 - 1;
            int i4 = i / 32;
            int i5 = i3 / 32;
            for (int i6 = i4; i6 <= i5; i6++) {
                int i7 = 31;
                if (i6 > i4) {
                    z = false;
                } else {
                    z = true;
                }
                int i8 = 0;
                if (z) {
                    i8 = i & 31;
                }
                if (i6 >= i5) {
                    i7 = i3 & 31;
                }
                // (2 << hi) - (1 << lo) masks bits lo through hi. Example: lo 3, hi 5 gives 64 - 8
                // = 56. With hi 31 the shift wraps to 0 and still masks lo through 31.
                if ((((2 << i7) - (1 << i8)) & this.bits[i6]) != 0) {
                    return false;
                }
            }
            return true;
        }
        Report.fail();
        return false;
    }

    public final boolean get(int i) {
        // Neither get nor set checks against size or grows the array.
        if ((this.bits[i / 32] & (1 << (i & 31))) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bits) + (this.size * 31);
    }

    public final int nextClearBit(int i) {
        int i2 = this.size;
        if (i >= i2) {
            return i2;
        }
        int i4 = i / 32;
        // Bits below i in the first word are masked off. The result is capped at size, so clear
        // padding past size reports as size.
        int i6 = (~((1 << (i & 31)) - 1)) & (~this.bits[i4]);
        while (i6 == 0) {
            i4++;
            int[] iArr = this.bits;
            if (i4 == iArr.length) {
                return this.size;
            }
            i6 = ~iArr[i4];
        }
        int numberOfTrailingZeros = Integer.numberOfTrailingZeros(i6) + (i4 * 32);
        int i7 = this.size;
        if (numberOfTrailingZeros > i7) {
            return i7;
        }
        return numberOfTrailingZeros;
    }

    public final int nextSetBit(int i) {
        int i2 = this.size;
        if (i >= i2) {
            return i2;
        }
        int i3 = i / 32;
        int i6 = (~((1 << (i & 31)) - 1)) & this.bits[i3];
        while (i6 == 0) {
            i3++;
            int[] iArr = this.bits;
            if (i3 == iArr.length) {
                return this.size;
            }
            i6 = iArr[i3];
        }
        int numberOfTrailingZeros = Integer.numberOfTrailingZeros(i6) + (i3 * 32);
        int i7 = this.size;
        if (numberOfTrailingZeros > i7) {
            return i7;
        }
        return numberOfTrailingZeros;
    }

    public final void reverse() {
        int[] iArr = new int[this.bits.length];
        int i = (this.size - 1) / 32;
        int i2 = i + 1;
        for (int i3 = 0; i3 < i2; i3++) {
            long j2 = this.bits[i3];
            // Each word is reversed by swapping adjacent bits, then pairs, nibbles, bytes and
            // halves, and the words are stored in reverse order.
            long j3 = ((j2 & 1431655765) << 1) | ((j2 >> 1) & 1431655765);
            long j4 = ((j3 & 858993459) << 2) | ((j3 >> 2) & 858993459);
            long j5 = ((j4 & 252645135) << 4) | ((j4 >> 4) & 252645135);
            long j6 = ((j5 & 16711935) << 8) | ((j5 >> 8) & 16711935);
            iArr[i - i3] = (int) (((j6 >> 16) & 65535) | ((j6 & 65535) << 16));
        }
        if (this.size != i2 * 32) {
            // Reversal leaves the padding at the low end, so everything shifts down by it.
            // Example: size 40 uses 2 words, which is a 24-bit shift.
            int i4 = (i2 * 32) - this.size;
            int i5 = iArr[0] >>> i4;
            for (int i6 = 1; i6 < i2; i6++) {
                int i7 = iArr[i6];
                iArr[i6 - 1] = i5 | (i7 << (32 - i4));
                i5 = i7 >>> i4;
            }
            iArr[i] = i5;
        }
        this.bits = iArr;
    }

    public final void set(int i) {
        int[] iArr = this.bits;
        int i2 = i / 32;
        iArr[i2] = (1 << (i & 31)) | iArr[i2];
    }

    public final int sizeInBytes() {
        // Rounds up. Example: 9 bits take 2 bytes.
        return (this.size + 7) / 8;
    }

    @Override
    public final String toString() {
        int i = this.size;
        StringBuilder sb = new StringBuilder((i / 8) + i + 1);
        for (int i2 = 0; i2 < this.size; i2++) {
            if ((i2 & 7) == 0) {
                // A space comes before every group of 8, so the text starts with a space.
                sb.append(' ');
            }
            sb.append(get(i2) ? 'X' : '.');
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitSet)) {
            return false;
        }
        BitSet bitSet = (BitSet) obj;
        // Equal only when size and every word match, including spare capacity words.
        return this.size == bitSet.size && Arrays.equals(this.bits, bitSet.bits);
    }
}
