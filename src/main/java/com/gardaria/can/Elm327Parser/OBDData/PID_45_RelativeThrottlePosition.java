/*
 * Scales the value from AU() to a throttle percentage by dividing by 2.55 and prints that value.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_45_RelativeThrottlePosition extends AbstractOBDData{

    public PID_45_RelativeThrottlePosition()
    {
        Init(0x45, 1);
    }

    public Percent Position()
    {
        // For example, AU() of 51 gives 51 / 2.55 = 20 percent.
        double temp = AU();
        return new Percent(temp / 2.55, 0, 100);
    }

    @Override
    public String toString(){
        return Position().toString();
    }
}
