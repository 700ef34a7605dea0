/*
 * Turns the value from AU() into a percentage by dividing by 2.55, so 255 maps to 100.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_2F_FuelTankLevelInput extends AbstractOBDData{

    public PID_2F_FuelTankLevelInput()
    {
        Init(0x2f, 1);
    }

    public Percent Level()
    {
        // Holding it in a double keeps the division fractional, so 128 / 2.55 gives about 50.2.
        double temp = AU();
        return new Percent(temp / 2.55, 0, 100);
    }

    @Override
    public String toString(){
        return Level().toString();
    }
}
