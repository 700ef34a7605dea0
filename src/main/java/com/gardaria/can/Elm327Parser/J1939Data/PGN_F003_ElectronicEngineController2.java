/*
 * Decodes accelerator pedal position and engine load as two Percent values; toString joins them
 * with a comma.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PGN_F003_ElectronicEngineController2 extends AbstractJ1939Data
{
    /**
     * Scaled at 0.4 per step: a BU() value of 100 gives 40.0 %.
     */
    public Percent AcceleratorPedalPosition() {return new Percent((BU() * 0.4),0.0,100.0);}
    /**
     * Taken unscaled from CU(), with a stored range of 0 to 125.
     */
    public Percent EnginePercentLoad() {return new Percent(CU(),0,125);}

    @Override
    public String toString()
    {
        return AcceleratorPedalPosition().toString() + "," + EnginePercentLoad();
    }
}
