/*
 * Adds no decoding of its own and only hands 0x20 and 4 to Init.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractSupportedPIDs;

public class PID_20_PIDSussported_21_40 extends AbstractSupportedPIDs{

    public PID_20_PIDSussported_21_40()
    {
        Init(0x20, 4);
    }
}
