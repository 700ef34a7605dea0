/*
 * Decodes a byte into the outcome of an axle-load calibration storage step, with codes 0x00 to
 * 0x03. Value() gives each constant's code back for encoding.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum AxleLoadCalibrationDataStorageEnum
{
    NoNewRequest((byte)0x00),
    NewDataStored((byte)0x01),
    CalibrationAborted((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    AxleLoadCalibrationDataStorageEnum(final byte value)
    {
        _value = value;
    }

    public static AxleLoadCalibrationDataStorageEnum Value(final byte value)
    {
        for(AxleLoadCalibrationDataStorageEnum alcdse : AxleLoadCalibrationDataStorageEnum.values())
        {
            if(alcdse.Value() == value)
            {
                return alcdse;
            }
        }
        // Any byte without a matching constant, for instance 0x10, maps to NotAvailable instead of
        // null.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
