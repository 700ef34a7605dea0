/*
 * Reads the power take-off flag from the low bit of A() and shows it as ON or OFF.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;

public class PID_1E_AuxiliaryInputStatus extends AbstractOBDData{

    public PID_1E_AuxiliaryInputStatus()
    {
        Init(0x1E, 1);
    }

    public boolean PowerTakeOffStatus()
    {
        // Only bit 0 counts, so 0x03 & 0x01 gives 1 and returns true.
        return (A() & 0x01) != 0;
    }

    @Override
    public String toString(){
        return PowerTakeOffStatus() ? "ON" : "OFF";
    }
}
