/*
 * Joins two values into one 16-bit count and wraps it as a Kilometre distance, which toString
 * prints.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Kilometre;

public class PID_21_DistanceTraveledWithMILOn extends AbstractOBDData{

    public PID_21_DistanceTraveledWithMILOn()
    {
        Init(0x21, 2);
    }

    public Kilometre Distance()
    {
        // For example, AU() of 1 and BU() of 4 give 1 * 256 + 4 = 260.
        int temp = AU() * 256;
        temp = temp + BU();
        return new Kilometre( temp, 0, 65535);
    }

    @Override
    public String toString(){
        return Distance().toString();
    }
}
