/*
 * Has no decoding of its own and only hands 0x60 and 4 to Init.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractSupportedPIDs;

public class PID_60_PIDSupported_61_80 extends AbstractSupportedPIDs{

    public PID_60_PIDSupported_61_80()
    {
        Init(0x60, 4);
    }
}
