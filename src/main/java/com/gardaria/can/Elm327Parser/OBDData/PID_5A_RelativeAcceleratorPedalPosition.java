/*
 * Scales the value from AU() to a pedal percentage by dividing by 2.55, which toString prints.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_5A_RelativeAcceleratorPedalPosition extends AbstractOBDData{

    public PID_5A_RelativeAcceleratorPedalPosition()
    {
        Init(0x5A, 1);
    }

    public Percent PedalPosition()
    {
        // The divisor is a double literal, so nothing is truncated, and 255 / 2.55 gives 100.
        return new Percent(AU() / 2.55, 0, 100);
    }

    @Override
    public String toString(){
        return PedalPosition().toString();
    }
}
