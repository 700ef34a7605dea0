/*
 * Decodes vehicle speed as KilometrePerHour in steps of 1/256 km/h.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.KilometrePerHour;

public class PGN_FEF1_VehicleSpeed extends AbstractJ1939Data
{
    public KilometrePerHour Speed()
    {
        // BU() is the low part and CU() the high part: 0 and 100 give 25600, and dividing by 256
        // gives 100.0 km/h.
        int value = (BU() + (CU() * 256));
        double scaledValue = (value / 256.0);
        return new KilometrePerHour(scaledValue,0.0,8031.875);
    }

    @Override
    public String toString()
    {
        return Speed().toString();
    }
}
