/*
 * Decodes intake manifold absolute pressure in kilopascal, taking AU() unchanged within the 0 to
 * 255 range passed to Kilopascal.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Kilopascal;

public class PID_0B_IntakeManifoldAbsolutePressure extends AbstractOBDData {
    public PID_0B_IntakeManifoldAbsolutePressure() {
        Init(0x0b, 1);
    }

    public Kilopascal Pressure() {
        return new Kilopascal(AU(),0,255);
    }

    @Override
    public String toString() {
        return Pressure().toString();
    }
}
