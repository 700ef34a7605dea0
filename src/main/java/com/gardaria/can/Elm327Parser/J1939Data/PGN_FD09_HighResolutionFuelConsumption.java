/*
 * Decodes total fuel used as a Litre: the SerializeData.UintDeSer result for _dataBin with
 * argument 4, scaled by 0.001, so 1500 gives 1.5 l.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Litre;
import com.gardaria.protocols.SerializeData;

public class PGN_FD09_HighResolutionFuelConsumption extends AbstractJ1939Data
{
    public Litre FuelUsed() { return new Litre(SerializeData.UintDeSer(_dataBin, 4) * 0.001, 0.0, 4.211081215E6); }

    @Override
    public String toString()
    {
        return FuelUsed().toString();
    }
}
