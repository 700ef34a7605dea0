/*
 * Has no decoding of its own and only hands 0x40 and 4 to Init.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractSupportedPIDs;

public class PID_40_PIDSupported_41_60 extends AbstractSupportedPIDs{

    public PID_40_PIDSupported_41_60()
    {
        Init(0x40, 4);
    }
}
