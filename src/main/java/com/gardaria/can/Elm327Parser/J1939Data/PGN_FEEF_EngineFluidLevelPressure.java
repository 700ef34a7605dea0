/*
 * Decodes engine oil level as a Percent taken from CU() at 0.4 per step.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PGN_FEEF_EngineFluidLevelPressure extends AbstractJ1939Data
{
    /**
     * A CU() value of 250 gives 100.0 %, the top of the range.
     */
    public Percent EngineOilLevel() {return new Percent((CU() * 0.4),0.0,100.0);}

    @Override
    public String toString()
    {
        return EngineOilLevel().toString();
    }
}
