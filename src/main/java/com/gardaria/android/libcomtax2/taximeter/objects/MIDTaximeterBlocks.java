/*
 * Names display blocks by byte code. Each code from 1 to 8 appears once, though not in numeric
 * order, so getValue(byte) finds a constant for any of them by scanning and returns null for other
 * bytes.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum MIDTaximeterBlocks {
    TariffDisplay((byte)0x01),
    FareDisplay((byte)0x02),
    ExtrasDisplay((byte)0x04),
    TariffLabel((byte)0x05),
    FareLabel((byte)0x06),
    ExtrasLabel((byte)0x08),
    UserDisplay1((byte)0x03),
    UserDisplay2((byte)0x07);

    private byte _value;

    MIDTaximeterBlocks(byte value) {
        _value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static MIDTaximeterBlocks getValue(byte value) {
        MIDTaximeterBlocks[] values = MIDTaximeterBlocks.values();
        for(MIDTaximeterBlocks v : values) {
            if(v.getValue() == value) {
                return v;
            }
        }
        return null;
    }
}
