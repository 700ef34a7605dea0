/*
 * Maps the one-byte DataFlash test result code to OK or Failed and back.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * enum DataFlashTestEnum (DataFlash Test Results)
 */
public enum DataFlashTestEnum {
    OK((byte)0x00),
    Failed((byte)0x01);

    private byte _value;

    DataFlashTestEnum(byte value) {
        this._value = value;
    }

    /**
     * Scans both constants, so any byte other than 0x00 or 0x01 returns null, which callers must
     * check.
     */
    public static DataFlashTestEnum getValue(byte value)
    {
        for(DataFlashTestEnum oneTie : values())
        {
            if (oneTie.getValue()== value)
                return oneTie;
        }

        //not in range
        return null;
    }

    public byte getValue()
    {
        return this._value;
    }
}
