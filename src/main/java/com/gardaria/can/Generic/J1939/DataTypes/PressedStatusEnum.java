package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * 2-bit pedal or switch state: 0 not pressed, 1 pressed, 2 error, 3 not available.
 */
public enum PressedStatusEnum
{
    NotPressed((byte)0x00),
    Pressed((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    PressedStatusEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotAvailable.
     */
    public static PressedStatusEnum Value(final byte value)
    {
        for(PressedStatusEnum e : PressedStatusEnum.values())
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
