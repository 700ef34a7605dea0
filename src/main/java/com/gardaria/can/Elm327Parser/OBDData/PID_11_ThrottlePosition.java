/*
 * Decodes throttle position as a percentage: AU() divided by 2.55, so 204 gives 80 and 255 gives
 * 100.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PID_11_ThrottlePosition extends AbstractOBDData {

    public PID_11_ThrottlePosition() {
        Init(0x11, 1);
    }

    public Percent Position() {
        return new Percent(AU()/2.55,0,100);
    }

    @Override
    public String toString() {
        return Position().toString();
    }
}
