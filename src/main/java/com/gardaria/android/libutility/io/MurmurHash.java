package com.gardaria.android.libutility.io;

/**
 * MurmurHash2 in 32 and 64 bit variants.
 */
public final class MurmurHash {
    private MurmurHash() {
    }

    /**
     * Computes a 32 bit integer hash from the first {@code length} bytes using a default seed.
     */
    public static int hash32(byte[] data, int length) {
        return hash32(data, length, -1756908916);
    }

    /**
     * Computes a 32 bit integer hash from a string using a default seed.
     * Converts the string to bytes with the platform's default charset.
     */
    public static int hash32(String string) {
        byte[] bytes = string.getBytes();
        return hash32(bytes, bytes.length);
    }

    /**
     * Computes a 32 bit integer hash from a substring using a default seed.
     */
    public static int hash32(String string, int beginIndex, int length) {
        // Hashes the bytes of the substring, not a byte range of the whole string's encoding.
        return hash32(string.substring(beginIndex, beginIndex + length));
    }

    /**
     * MurmurHash2; data must hold at least length bytes. Four-byte blocks are read little-endian,
     * followed by 1 to 3 tail bytes.
     */
    public static int hash32(byte[] data, int length, int seed) {
        int h = seed ^ length;

        int len2 = length/4;

        for(int i=0; i<len2; i++) {
            int i4 = i*4;
            int k = (data[i4    ] & 0xff) + ((data[i4+1] & 0xff)<<8)
                            + ((data[i4+2] & 0xff)<<16) + ((data[i4+3] & 0xff)<<24);
            k *= 0x5bd1e995;
            k ^= k >>> 24;
            k *= 0x5bd1e995;
            h *= 0x5bd1e995;
            h ^= k;
        }

        // The cases fall through on purpose, so a 3-byte tail mixes all three bytes. For length 7,
        // one block covers bytes 0 to 3 and the tail starts at 7&~3 = 4.
        switch(length%4) {
            case 3:
                h ^= (data[(length&~3) +2]&0xff) << 16;
            case 2:
                h ^= (data[(length&~3) +1]&0xff) << 8;
            case 1:
                h ^= (data[length&~3] & 0xff);
                h *= 0x5bd1e995;
        }

        h ^= h >>> 13;
        h *= 0x5bd1e995;
        h ^= h >>> 15;

        return h;
    }

    /**
     * Computes a 64 bit integer hash from a string using a default seed.
     * Converts the string to bytes with the platform's default charset.
     */
    public static long hash64(String string) {
        byte[] bytes = string.getBytes();
        return hash64(bytes, bytes.length);
    }

    /**
     * Computes a 64 bit integer hash from a substring using a default seed.
     */
    public static long hash64(String string, int beginIndex, int length) {
        return hash64(string.substring(beginIndex, beginIndex + length));
    }

    /**
     * Computes a 64 bit integer hash from the first {@code length} bytes using a default seed.
     */
    public static long hash64(byte[] data, int length) {
        return hash64(data, length, -512093083);
    }

    public static long hash64(byte[] data, int length, int seed) {
        long m = -4132994306676758123L;
        int r = 47;

        // The seed is masked to its unsigned 32-bit value, so a negative seed does not sign-extend
        // into the upper half.
        long h = (seed & 0xffffffffL) ^ (length * m);

        int length8 = length/8;

        for(int i=0; i<length8; i++) {
            int i8 = i*8;
            long k = ((long)data[i8  ]&0xff)    + (((long)data[i8+1]&0xff)<<8)  +(((long)data[i8+2]&0xff)<<16) +(((long)data[i8+3]&0xff)<<24)
                + (((long)data[i8+4]&0xff)<<32) +(((long)data[i8+5]&0xff)<<40) +(((long)data[i8+6]&0xff)<<48) +(((long)data[i8+7]&0xff)<<56);

            k *= m;
            k ^= k >>> r;
            k *= m;

            h ^= k;
            h *= m;
        }

        // Falls through as in hash32; for length 13, one block covers bytes 0 to 7 and the tail is
        // bytes 8 to 12.
        switch(length%8) {
            case 7:
                h ^= ((long)(data[(length&~7)+6]&0xff)) << 48;
            case 6:
                h ^= ((long)(data[(length&~7)+5]&0xff)) << 40;
            case 5:
                h ^= ((long)(data[(length&~7)+4]&0xff)) << 32;
            case 4:
                h ^= ((long)(data[(length&~7)+3]&0xff)) << 24;
            case 3:
                h ^= ((long)(data[(length&~7)+2]&0xff)) << 16;
            case 2:
                h ^= ((long)(data[(length&~7)+1]&0xff)) << 8;
            case 1:
                h ^= ((long)(data[length&~7]&0xff));
                h *= m;
        }

        h ^= h >>> r;
        h *= m;
        h ^= h >>> r;

        return h;
    }
}
