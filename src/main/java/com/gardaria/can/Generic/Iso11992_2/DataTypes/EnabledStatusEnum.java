/*
 * Decodes a byte into Disabled, Enabled, Error or NotAvailable (codes 0x00–0x03) by scanning the
 * constants, and encodes it back through Value().
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum EnabledStatusEnum
{
    Disabled((byte)0x00),
    Enabled((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    EnabledStatusEnum(final byte value)
    {
        _value = value;
    }

    public static EnabledStatusEnum Value(final byte value)
    {
        for(EnabledStatusEnum ese : EnabledStatusEnum.values())
        {
            if(ese.Value() == value)
            {
                return ese;
            }
        }
        // Unmatched bytes fall back to NotAvailable, never null.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
