/*
 * Decodes total and trip distance as Kilometre values, each a SerializeData.UintDeSer result
 * scaled by 0.005 km per step; toString prints total first, then trip.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Kilometre;
import com.gardaria.protocols.SerializeData;

public class PGN_FEC1_HighResolutionDistance extends AbstractJ1939Data
{
    /**
     * km
     */
    public Kilometre DistanceTotal() { return new Kilometre(SerializeData.UintDeSer(_dataBin, 4) * 0.005, 0.0, 2.1055406E7); }
    /**
     * Uses the same scaling as DistanceTotal but argument 8 instead of 4; a result of 200 gives
     * 1.0 km.
     */
    public Kilometre DistanceTrip() { return new Kilometre(SerializeData.UintDeSer(_dataBin, 8) * 0.005, 0.0, 2.1055406E7); }

    @Override
    public String toString()
    {
        return DistanceTotal()+","+ DistanceTrip();
    }
}
