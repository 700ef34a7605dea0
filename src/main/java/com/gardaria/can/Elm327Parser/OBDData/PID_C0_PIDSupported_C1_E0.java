/*
 * Has no decoding of its own and only hands 0xC0 and 4 to Init.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractSupportedPIDs;

public class PID_C0_PIDSupported_C1_E0 extends AbstractSupportedPIDs{

    public PID_C0_PIDSupported_C1_E0()
    {
        Init(0xC0, 4);
    }
}
