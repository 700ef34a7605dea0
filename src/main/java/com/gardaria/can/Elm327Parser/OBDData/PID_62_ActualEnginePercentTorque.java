/*
 * Turns the value from AU() into a signed torque percentage by subtracting 125, and toString
 * prints it.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_62_ActualEnginePercentTorque extends AbstractOBDData{

    public PID_62_ActualEnginePercentTorque()
    {
        Init(0x62, 1);
    }

    public Percent Torque()
    {
        // For example, 100 gives -25 and 200 gives 75.
        return new Percent( (AU()) - 125, -125, 125);
    }

    @Override
    public String toString(){
        return Torque().toString();
    }
}
