package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * 4-bit DC charging state: 0 normal operation, 1 failure, 14 error, 15 not available.
 */
public enum DCChargingStatusEnum
{
    NormalOperation((byte)0x00),
    Failure((byte)0x01),
    Error((byte)0x0E),
    NotAvailable((byte)0x0F);

    private byte _value;

    DCChargingStatusEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotAvailable.
     */
    public static DCChargingStatusEnum Value(final byte value)
    {
        for(DCChargingStatusEnum e : DCChargingStatusEnum.values())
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
