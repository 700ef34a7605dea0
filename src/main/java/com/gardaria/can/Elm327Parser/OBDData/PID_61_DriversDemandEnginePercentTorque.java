/*
 * Shifts the value from AU() down by 125 to give a signed torque percentage, which toString
 * prints.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_61_DriversDemandEnginePercentTorque extends AbstractOBDData{

    public PID_61_DriversDemandEnginePercentTorque()
    {
        Init(0x61, 1);
    }

    public Percent Torque()
    {
        // For example, 0 gives -125, 125 gives 0 and 250 gives 125.
        return new Percent( (AU()) - 125, -125, 125);
    }

    @Override
    public String toString(){
        return Torque().toString();
    }
}
