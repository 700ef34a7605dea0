/*
 * Maps a byte to the scale an axle-load calibration request asks for, or to Error or NotAvailable,
 * by searching the four codes 0x00–0x03 in turn.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum AxleLoadCalibrationRequestEnum
{
    UseIndividualAxleScale((byte)0x00),
    UseVehicleScale((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    AxleLoadCalibrationRequestEnum(final byte value)
    {
        _value = value;
    }

    public static AxleLoadCalibrationRequestEnum Value(final byte value)
    {
        for(AxleLoadCalibrationRequestEnum alcre : AxleLoadCalibrationRequestEnum.values())
        {
            if(alcre.Value() == value)
            {
                return alcre;
            }
        }
        // A code outside that range, e.g. 0x05, returns NotAvailable, never null.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
