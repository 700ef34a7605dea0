/*
 * Supported-PID data for the range 01 to 20, passing PID 0x00 and length 4 to the base Init.
 */
package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractSupportedPIDs;

public class PID_00_PIDSupported_01_20 extends AbstractSupportedPIDs {

    public PID_00_PIDSupported_01_20() {
        Init(0x00,4);
    }
}
