/*
 * Has no decoding of its own and only hands 0xA0 and 4 to Init.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractSupportedPIDs;

public class PID_A0_PIDSupported_A1_C0 extends AbstractSupportedPIDs{

    public PID_A0_PIDSupported_A1_C0()
    {
        Init(0xA0, 4);
    }
}
