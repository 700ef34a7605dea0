/*
 * Enumerates taximeter states, each paired with a one-byte code, with a lookup that maps a
 * received byte back to its state.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum MeterStatus
{
    Unknown((byte)0),
    ForHire((byte)1),
    Hired((byte)2),
    Stopped((byte)3),
    SpecialFunction((byte)4),
    Disabled((byte)0xFF);

    private byte _value;

    public byte getValue() {
        return _value;
    }

    /**
     * Does a linear scan of all constants; a byte matching none of them, such as 5, yields null
     * rather than an exception.
     */
    public static MeterStatus getValue(byte status) {
        for (MeterStatus item : MeterStatus.values()) {
            if (item.getValue() == status) return item;
        }
        return null;
    }



    MeterStatus(byte value){
        _value = value;
    }

}
