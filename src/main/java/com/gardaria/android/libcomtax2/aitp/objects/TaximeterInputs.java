/*
 * Bit values of the taximeter input byte, one bit per input, plus a combined AllDisconnected mask.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum TaximeterInputs
{
    PIO_0((byte)0x01),
    PIO_1((byte)0x02),
    AUX_1((byte)0x04),
    AUX_2((byte)0x08),
    PASSENGER((byte)0x10),
    LUCE((byte)0x20),

    AllDisconnected((byte)0x1E);

    private byte _value;

    private TaximeterInputs(byte value)
    {
        _value = value;
    }

    public byte getValue()
    {
        return _value;
    }

    /**
     * Needs an exact match: 0x1E yields AllDisconnected, while a mix such as 0x03 returns null.
     */
    public static TaximeterInputs getValue(byte value)
    {
        for (TaximeterInputs input : TaximeterInputs.values())
        {
            if (input.getValue() == value) return input;
        }

        return null;
    }
}
