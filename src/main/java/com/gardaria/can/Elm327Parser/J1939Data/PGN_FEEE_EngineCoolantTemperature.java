/*
 * Decodes two Celsius temperatures; toString prints Temperature first, then TemperatureOil,
 * separated by a comma.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.DegreeCelsius;

public class PGN_FEEE_EngineCoolantTemperature extends AbstractJ1939Data
{
    /**
     * Offset by -40, so an AU() value of 0 gives -40 °C and 255 gives 215 °C, the two range
     * bounds; BU() is handled the same way.
     */
    public DegreeCelsius Temperature(){return new DegreeCelsius(AU() - 40,-40,215);}
    public DegreeCelsius TemperatureOil(){return new DegreeCelsius(BU() - 40,-40,215);}

    @Override
    public String toString()
    {
        return Temperature()+","+ TemperatureOil();
    }
}
