/*
 * Decodes trip and total fuel as Litre values, each a SerializeData.UintDeSer result halved;
 * toString prints trip first, then total.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Litre;
import com.gardaria.protocols.SerializeData;

public class PGN_FEE9_FuelConsumption extends AbstractJ1939Data
{
    /**
     * Half a litre per step, read with argument 4, so 3 gives 1.5 l; TotalFuel uses argument 8.
     */
    public Litre TripFuel() { return new Litre(SerializeData.UintDeSer(_dataBin, 4) / 2.0, 0.0, 2.10554060750E9); }
    public Litre TotalFuel() { return new Litre(SerializeData.UintDeSer(_dataBin, 8) / 2.0, 0.0, 2.10554060750E9); }

    @Override
    public String toString()
    {
        return TripFuel() + "," + TotalFuel();
    }
}
