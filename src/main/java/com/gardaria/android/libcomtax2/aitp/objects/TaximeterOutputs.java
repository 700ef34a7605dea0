/*
 * Bit values for five taximeter outputs, held in the low five bits of one byte.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum TaximeterOutputs
{
    TAXI_SIGN((byte)0x01),
    LIGHT_4((byte)0x02),
    LIGHT_3((byte)0x04),
    LIGHT_2((byte)0x08),
    LIGHT_1((byte)0x10);

    private byte _value;

    private TaximeterOutputs(byte value)
    {
        _value = value;
    }

    public byte getValue()
    {
        return _value;
    }

    /**
     * Needs an exact match, so a combined byte such as 0x11, or zero, returns null.
     */
    public static TaximeterOutputs getValue(byte value)
    {
        for (TaximeterOutputs output : TaximeterOutputs.values())
            if (output.getValue() == value) return output;

        return null;
    }
}
