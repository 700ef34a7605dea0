/*
 * Maps LED colour codes 0 to 5 to constants and back; getValue(byte) scans all constants and
 * returns null for any code outside that range.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum LedColors {
    NoColor((byte)0x00),
    Red((byte)0x01),
    Green((byte)0x02),
    Blue((byte)0x03),
    Yellow((byte)0x04),
    White((byte)0x05);

    private byte _value;

    LedColors(byte value) {
        _value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static LedColors getValue(byte value) {
        LedColors[] values = LedColors.values();
        for(LedColors v : values) {
            if(v.getValue() == value) {
                return v;
            }
        }
        return null;
    }
}
