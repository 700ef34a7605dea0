/*
 * Decodes a byte into an axle-load calibration level. The codes do not follow load order:
 * HeavyLoad is 0x01 and MediumLoad is 0x02.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum AxleLoadCalibrationLevelEnum
{
    LowLoad((byte)0x00),
    HeavyLoad((byte)0x01),
    MediumLoad((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    AxleLoadCalibrationLevelEnum(final byte value)
    {
        _value = value;
    }

    public static AxleLoadCalibrationLevelEnum Value(final byte value)
    {
        for(AxleLoadCalibrationLevelEnum alcle : AxleLoadCalibrationLevelEnum.values())
        {
            if(alcle.Value() == value)
            {
                return alcle;
            }
        }
        // Unmatched bytes map to NotAvailable, the same constant as code 0x03.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
