/*
 * Has no decoding of its own and only hands 0x80 and 4 to Init.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractSupportedPIDs;

public class PID_80_PIDSupported_81_A0 extends AbstractSupportedPIDs{

    public PID_80_PIDSupported_81_A0()
    {
        Init(0x80, 4);
    }
}
