package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * J1939 3-bit cruise control state.
 */
public enum CruiseControlStatusEnum
{
    Off((byte)0x00),
    Hold((byte)0x01),
    Accelerate((byte)0x02),
    Decelerate((byte)0x03),
    Resume((byte)0x04),
    Set((byte)0x05),
    AcceleratorOverride((byte)0x06),
    NotAvailable((byte)0x07);

    private byte _value;

    CruiseControlStatusEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotAvailable.
     */
    public static CruiseControlStatusEnum Value(final byte value)
    {
        for(CruiseControlStatusEnum e : CruiseControlStatusEnum.values())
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
