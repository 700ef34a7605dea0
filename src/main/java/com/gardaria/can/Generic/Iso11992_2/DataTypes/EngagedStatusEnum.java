/*
 * Decodes a byte into one of four engagement states, from 0x00 NotEngaged to 0x03 NotAvailable, by
 * comparing it with each constant's code.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum EngagedStatusEnum
{
    NotEngaged((byte)0x00),
    Engaged((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    EngagedStatusEnum(final byte value)
    {
        _value = value;
    }

    public static EngagedStatusEnum Value(final byte value)
    {
        for(EngagedStatusEnum ese : EngagedStatusEnum.values())
        {
            if(ese.Value() == value)
            {
                return ese;
            }
        }
        // A byte with no match, such as 0x7F, also yields NotAvailable.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
