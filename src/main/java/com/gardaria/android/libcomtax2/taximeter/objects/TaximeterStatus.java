/*
 * Pairs taximeter status states with their one-byte codes; getValue(byte) scans all constants for
 * the code and returns null when none matches.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum TaximeterStatus {
    Unknown((byte)0),
    ForHire((byte)0x01),
    Hired((byte)0x02),
    Stopped((byte)0x03),
    SpecialFunction((byte)0x04),
    /**
     * Stored as (byte)0xFF, i.e. -1, so a raw 0xFF byte from the device compares equal to this
     * code.
     */
    Disabled((byte)0xFF)
    ;
    private byte _value;

    TaximeterStatus(byte value) {
        _value = value;
    }

    public static TaximeterStatus getValue(byte value)
    {
        for(TaximeterStatus status : TaximeterStatus.values())
        {
            if (status.getValue() == value)
            {
                return status;
            }
        }
        return null;
    }

    public byte getValue() {
        return _value;
    }
}
