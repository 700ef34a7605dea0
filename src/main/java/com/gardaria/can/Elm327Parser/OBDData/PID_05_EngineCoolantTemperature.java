/*
 * Decodes coolant temperature in degrees Celsius as AU() minus 40, so 0 gives -40, 130 gives 90
 * and 255 gives 215.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.DegreeCelsius;

public class PID_05_EngineCoolantTemperature extends AbstractOBDData {
    public PID_05_EngineCoolantTemperature() {
        Init(0x05, 1);
    }

    public DegreeCelsius Temperature() {
        return new DegreeCelsius(AU()-40,-40,215);
    }

    @Override
    public String toString() {
        return Temperature().toString();
    }
}
