package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * J1939 2-bit yes/no field: 0 no, 1 yes, 2 error, 3 not available.
 */
public enum YesNoStatusEnum
{
    No((byte)0x00),
    Yes((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    YesNoStatusEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotAvailable.
     */
    public static YesNoStatusEnum Value(final byte value)
    {
        for(YesNoStatusEnum e : YesNoStatusEnum.values())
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
