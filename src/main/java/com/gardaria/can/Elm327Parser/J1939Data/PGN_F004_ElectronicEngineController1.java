/*
 * Decodes engine speed and torque; toString prints rpm first, then torque, separated by a comma.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;
import com.gardaria.can.Elm327Parser.DataTypes.RevolutionsPerMinute;

public class PGN_F004_ElectronicEngineController1 extends AbstractJ1939Data
{
    public RevolutionsPerMinute Rpm()
    {
        // DU() is the low part and EU() the high part: 32 and 28 give 32 + 7168 = 7200, and 7200
        // times 0.125 is 900.0 rpm.
        int value = (DU() + (EU() * 256));
        double scaledValue = (value * 0.125);
        return new RevolutionsPerMinute(scaledValue,0.0,8031.875);
    }

    /**
     * Offset by 125, so a CU() value of 125 gives 0 % and 250 gives 125 %.
     */
    public Percent Torque(){ return new Percent(CU() - 125,-125,125); }

    @Override
    public String toString()
    {
        return Rpm()+","+ Torque();
    }
}
