/*
 * Converts between a byte and four activity states coded 0x00 to 0x03. The static Value(byte)
 * searches all constants in turn for the matching code.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum ActiveStatusEnum
{
    Passive((byte)0x00),
    Active((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    ActiveStatusEnum(final byte value)
    {
        _value = value;
    }

    public static ActiveStatusEnum Value(final byte value)
    {
        for(ActiveStatusEnum ase : ActiveStatusEnum.values())
        {
            if(ase.Value() == value)
            {
                return ase;
            }
        }
        // A byte outside 0x00–0x03 yields NotAvailable, so callers never get null.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
