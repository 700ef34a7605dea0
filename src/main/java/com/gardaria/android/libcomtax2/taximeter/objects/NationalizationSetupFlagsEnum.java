/*
 * Gives each setup flag its own bit; getValue(byte) matches the whole byte, so 0x03 or any unknown
 * value returns null.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum NationalizationSetupFlagsEnum {
    ImperialMeasureSystem((byte)0x01),
    DateFormat_mmddyyyy((byte)0x02);

    private byte _value;

    NationalizationSetupFlagsEnum(byte value) {
        this._value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static NationalizationSetupFlagsEnum getValue(byte value) {
        NationalizationSetupFlagsEnum[] values = NationalizationSetupFlagsEnum.values();
        for(NationalizationSetupFlagsEnum v : values) {
            if(v.getValue() == value) {
                return v;
            }
        }
        return null;
    }
}
