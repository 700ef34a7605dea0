/*
 * Joins two values into one 16-bit count, high part first, and wraps it as a Kilometre distance
 * for toString.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Kilometre;

public class PID_31_DistanceTraveledSinceCodesCleared extends AbstractOBDData{

    public PID_31_DistanceTraveledSinceCodesCleared()
    {
        Init(0x31, 2);
    }

    public Kilometre Distance()
    {
        // For example, AU() of 2 and BU() of 16 give 2 * 256 + 16 = 528.
        int temp = AU() * 256;
        temp = temp + BU();
        return new Kilometre( temp, 0, 65535);
    }

    @Override
    public String toString(){
        return Distance().toString();
    }
}
