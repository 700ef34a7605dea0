package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * J1939 2-bit ABS active state: 0 passive but installed, 1 active, 2 reserved, 3 not available.
 */
public enum AbsStatusEnum
{
    Passive((byte)0x00),
    Active((byte)0x01),
    Reserved((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    AbsStatusEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotAvailable.
     */
    public static AbsStatusEnum Value(final byte value)
    {
        for(AbsStatusEnum e : AbsStatusEnum.values())
        {
            if(e.Value() == value)
            {
                return e;
            }
        }
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
