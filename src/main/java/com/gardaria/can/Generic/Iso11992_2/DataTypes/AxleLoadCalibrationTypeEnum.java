/*
 * Maps a byte to whether stored axle-load calibration is used, plus Error and NotAvailable, with
 * codes 0x00 to 0x03. Value() returns the code for re-encoding.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum AxleLoadCalibrationTypeEnum
{
    StoredCalibrationUsed((byte)0x00),
    StoredCalibrationNotUsed((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    AxleLoadCalibrationTypeEnum(final byte value)
    {
        _value = value;
    }

    public static AxleLoadCalibrationTypeEnum Value(final byte value)
    {
        for(AxleLoadCalibrationTypeEnum alcte : AxleLoadCalibrationTypeEnum.values())
        {
            if(alcte.Value() == value)
            {
                return alcte;
            }
        }
        // Any other byte collapses to NotAvailable, so 0x03 and an unknown code decode the same
        // way.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
