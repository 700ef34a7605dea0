/*
 * Decodes brake pedal position as a Percent taken from BU() at 0.4 per step, with a range of 0 to
 * 100.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PGN_F001_ElectronicBrakeControl extends AbstractJ1939Data
{
    /**
     * A BU() value of 250 gives 100.0 %, and 125 gives 50.0 %.
     */
    public Percent BrakePedalPosition() {return new Percent((BU() * 0.4),0.0,100.0);}

    @Override
    public String toString()
    {
        return BrakePedalPosition().toString();
    }

}
