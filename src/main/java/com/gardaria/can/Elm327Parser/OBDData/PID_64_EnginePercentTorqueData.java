/*
 * Decodes five values, from AU() through EU(), each into a signed torque percentage by subtracting
 * 125.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_64_EnginePercentTorqueData extends AbstractOBDData{

    public PID_64_EnginePercentTorqueData()
    {
        Init(0x64, 5);
    }

    public Percent Idle()
    {
        // All five accessors use this same offset, so 130 gives 5 and 0 gives -125.
        return new Percent( (AU()) - 125, -125, 125);
    }

    public Percent EnginePoint1()
    {
        return new Percent( (BU()) - 125, -125, 125);
    }

    public Percent EnginePoint2()
    {
        return new Percent( (CU()) - 125, -125, 125);
    }

    public Percent EnginePoint3()
    {
        return new Percent( (DU()) - 125, -125, 125);
    }

    public Percent EnginePoint4()
    {
        return new Percent( (EU()) - 125, -125, 125);
    }

    @Override
    public String toString(){
        // Only the Idle value is printed, and the four EnginePoint values are left out of the
        // text.
        return Idle().toString();
    }
}
