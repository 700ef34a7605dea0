package com.gardaria.android.libcomtax2.serialization;

public class SerializationUtils {
    /**
     * Returns 0..255. The short cast changes nothing after masking.
     */
    public static int deserializeByteFromByteArray(byte[] data, int offset) {
        int value = (short) (data[offset] & 0xFF);
        return value;
    }

    /**
     * Two bytes, LSByte first, giving 0..65535.
     */
    public static int deserializeUshortFromByteArray(byte[] data, int offset) {
        int value = (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
        return value;
    }
}
