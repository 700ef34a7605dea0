/*
 * Translates a byte into one of four automatic braking states, from 0x00 Inactive through 0x03
 * NotAvailable, by comparing it with each constant's code in turn.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum AutomaticTowedVehicleBrakingStatus
{
    Inactive((byte)0x00),
    Active((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    AutomaticTowedVehicleBrakingStatus(final byte value)
    {
        _value = value;
    }

    public static AutomaticTowedVehicleBrakingStatus Value(final byte value)
    {
        for(AutomaticTowedVehicleBrakingStatus atvbs : AutomaticTowedVehicleBrakingStatus.values())
        {
            if(atvbs.Value() == value)
            {
                return atvbs;
            }
        }
        // Unmatched bytes, e.g. 0xFF, fall back to NotAvailable, so the lookup never returns null.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
