package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * Models the data that comes from a TIM response
 */
public class TIMResponseData {
    public TIMResponseTypes ResponseType;
    public byte SW1;
    public byte SW2;
    public byte[] Data;
    public long CRC32;

    public boolean isNoError() {
        // Only status word 90 00 counts as success. Masking SW1 and casting it back leaves its
        // value unchanged.
        return (byte) (this.SW1 & 0xff) == (byte) 0x90 && this.SW2 == 0;
    }
}
