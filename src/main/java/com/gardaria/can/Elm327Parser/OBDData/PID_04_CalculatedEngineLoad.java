/*
 * Decodes calculated engine load as a percentage: AU() divided by 2.55, so 255 gives 100 and 51
 * gives 20.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_04_CalculatedEngineLoad extends AbstractOBDData {

    public PID_04_CalculatedEngineLoad() {
        Init((byte)0x04, 1);
    }

    public Percent Load(){
        return new Percent(AU()/2.55,0,100);
    }

    @Override
    public String toString() {
        return Load().toString();
    }
}
