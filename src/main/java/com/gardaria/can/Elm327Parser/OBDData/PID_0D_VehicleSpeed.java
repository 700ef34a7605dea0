/*
 * Decodes vehicle speed in kilometres per hour, taking AU() unchanged within the 0 to 255 range
 * passed to KilometrePerHour.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.KilometrePerHour;

public class PID_0D_VehicleSpeed extends AbstractOBDData {
    public PID_0D_VehicleSpeed() {
        Init(0x0d, 1);
    }

    public KilometrePerHour Speed() {
        return new KilometrePerHour(AU(),0,255);
    }

    @Override
    public String toString() {
        return Speed().toString();
    }
}
