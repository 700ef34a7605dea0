/*
 * Decodes a byte into how many ride-height and ramp-level sets are supported, or into Error or
 * NotAvailable. The codes 0x00–0x03 are found by scanning all constants.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum ExtendedRideHeightAndRampLevelStorageEnum
{
    Supported3Sets((byte)0x00),
    SupportedOnly2ExtendedSets((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    ExtendedRideHeightAndRampLevelStorageEnum(final byte value)
    {
        _value = value;
    }

    public static ExtendedRideHeightAndRampLevelStorageEnum Value(final byte value)
    {
        for(ExtendedRideHeightAndRampLevelStorageEnum erharlse : ExtendedRideHeightAndRampLevelStorageEnum.values())
        {
            if(erharlse.Value() == value)
            {
                return erharlse;
            }
        }
        // Unmatched bytes, e.g. 0x04, map to NotAvailable, so an unknown code cannot be told apart
        // from a reported 0x03.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
