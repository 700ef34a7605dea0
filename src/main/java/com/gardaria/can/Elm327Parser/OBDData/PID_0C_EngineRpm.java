/*
 * Decodes engine speed from two bytes as (AU()*256 + BU())/4, so 0x1A, 0xF8 gives 6904/4 = 1726
 * rpm; the maximum is 65535/4 = 16383.75.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.RevolutionsPerMinute;

public class PID_0C_EngineRpm extends AbstractOBDData {

    public PID_0C_EngineRpm() {
        Init((byte)0x0c, 2);
    }

    public RevolutionsPerMinute Rpm() {

        return new RevolutionsPerMinute(((AU()*256)+BU())/4.0,0,16383.75);
    }
    @Override
    public String toString(){
        return Rpm().toString();
    }
}
