/*
 * Gives each entry flag its own bit, 0x01 to 0x10; getValue(byte) matches the whole byte, so a
 * combined mask such as 0x03 returns null.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum MesExtendedDataFlags {
    Manual((byte)0x01),
    Manual_Add((byte)0x02),
    Manual_Del((byte)0x04),
    Percentage((byte)0x08),
    Disabled((byte)0x10);

    private byte _value;

    MesExtendedDataFlags(byte value) {
        _value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static MesExtendedDataFlags getValue(byte value) {
        MesExtendedDataFlags[] values = MesExtendedDataFlags.values();
        for(MesExtendedDataFlags m : values) {
            if(m.getValue() == value) {
                return m;
            }
        }
        return null;
    }
}
