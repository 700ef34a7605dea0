/*
 * Joins two values into a 16-bit count and divides it by 20 to give a fuel rate in litres per
 * hour.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.LitresPerHour;

public class PID_5E_EngineFuelRate extends AbstractOBDData{

    public PID_5E_EngineFuelRate()
    {
        Init(0x5E, 2);
    }

    public LitresPerHour FuelRate()
    {
        int temp = AU() * 256;
        temp = temp + BU();
        // The 20.0 keeps the fraction, so a count of 321 gives 16.05 rather than 16.
        return new LitresPerHour(temp / 20.0, 0, 3212.75);
    }

    @Override
    public String toString(){
        return FuelRate().toString();
    }
}
