package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * 4-bit HVESS thermal management mode: 0 off, 1 heating, 2 cooling, 14 error, 15 not available.
 */
public enum ThermalManagementSystemModeEnum
{
    Off((byte)0x00),
    Heating((byte)0x01),
    Cooling((byte)0x02),
    Error((byte)0x0E),
    NotAvailable((byte)0x0F);

    private byte _value;

    ThermalManagementSystemModeEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotAvailable.
     */
    public static ThermalManagementSystemModeEnum Value(final byte value)
    {
        for(ThermalManagementSystemModeEnum e : ThermalManagementSystemModeEnum.values())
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
