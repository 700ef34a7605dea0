package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Hour;
import com.gardaria.protocols.SerializeData;

public class PGN_FEE5_TotalEngineOperatingTime extends AbstractJ1939Data
{
    /**
     * Scaled at 0.05 h per bit, read from position 4 (the first body byte), so raw 20 gives 1.0 h.
     */
    public Hour OperatingTime() { return new Hour(SerializeData.UintDeSer(_dataBin, 4) * 0.05, 0.0, 1073741824.0); }

    @Override
    public String toString()
    {
        return OperatingTime().toString();
    }
}
