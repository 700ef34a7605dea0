/*
 * Maps the one-byte discount card type code to SSC or Presidential and back.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * enum DiscountCardTypes
 */
public enum DiscountCardTypes {
    SSC((byte)0x00),
    Presidential((byte)0x01);

    private byte _value;

    DiscountCardTypes(byte value) {
        this._value = value;
    }

    /**
     * Linear search; a code other than 0x00 or 0x01 returns null instead of a default type.
     */
    public static DiscountCardTypes getValue(byte value)
    {
        for(DiscountCardTypes oneTie : values())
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
