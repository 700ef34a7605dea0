/*
 * Builds a 16-bit value from AU() and BU() and scales it to a load percentage by dividing by 2.55.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_43_AbsoluteLoadValue extends AbstractOBDData{

    public PID_43_AbsoluteLoadValue()
    {
        Init(0x43, 2);
    }

    public Percent Load()
    {
        int temp = AU() * 256;
        temp = temp + BU();
        // The int becomes a double in the division, and 65535 / 2.55 is exactly 25700.
        return new Percent(temp / 2.55, 0, 25700);
    }

    @Override
    public String toString(){
        return Load().toString();
    }
}
