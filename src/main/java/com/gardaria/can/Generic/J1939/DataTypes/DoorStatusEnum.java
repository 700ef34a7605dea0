package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * 2-bit door state: 0 closed, 1 open, 2 error, 3 not available.
 */
public enum DoorStatusEnum
{
    Closed((byte)0x00),
    Open((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    DoorStatusEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotAvailable.
     */
    public static DoorStatusEnum Value(final byte value)
    {
        for(DoorStatusEnum e : DoorStatusEnum.values())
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
