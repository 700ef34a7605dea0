/*
 * Static helpers that read unsigned values out of a byte array.
 */
package com.gardaria.android.libcomtax2.serialization;

public class SerializationUtils {
    /**
     * Returns 0..255.
     */
    public static int deserializeByteFromByteArray(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }

    /**
     * Little-endian: bytes 0x34, 0x12 give 0x1234 (4660), so the range is 0..65535.
     */
    public static int deserializeUshortFromByteArray(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }
}
