package com.gardaria.can.Generic.J1939.DataTypes;

import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.TyreValue;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

/**
 * Tyre value of a J1939 TIRE1 (0xFEF4) frame: byte 0 is the tyre location (axle in the high
 * nibble, wheel in the low nibble), byte 1 the pressure at 4 kPa per bit, 0 to 1000 kPa.
 */
public class TyreValueFms extends TyreValue<Iso11992ValueDouble>
{
    public TyreValueFms(byte[] data)
    {
        super(data[0], new Iso11992ValueDouble(data, 1, 1, 0, 1000, 4, 0, MeasureUnitEnum.KiloPascal));
    }
}
