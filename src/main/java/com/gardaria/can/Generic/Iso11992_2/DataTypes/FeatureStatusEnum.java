/*
 * Decodes a byte into NotPresent, Present, Error or NotAvailable, with codes 0x00 to 0x03, and
 * returns the code again through Value().
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum FeatureStatusEnum
{
    NotPresent((byte)0x00),
    Present((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    FeatureStatusEnum(final byte value)
    {
        _value = value;
    }

    public static FeatureStatusEnum Value(final byte value)
    {
        for(FeatureStatusEnum fse : FeatureStatusEnum.values())
        {
            if(fse.Value() == value)
            {
                return fse;
            }
        }
        // Bytes with no matching code fall back to NotAvailable.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
