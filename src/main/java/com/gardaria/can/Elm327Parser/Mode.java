/*
 * Byte codes for the OBD-II diagnostic service modes, 0x01 through 0x0A, with one named constant
 * per service.
 */
package com.gardaria.can.Elm327Parser;

public class Mode
{
    /**
     * Values run consecutively from 0x01 to 0x0A with no gaps; the class holds only these
     * constants and no instance state.
     */
    public static final byte ShowCurrentData                         =0x01;
    public static final byte ShowFreezeFrameData                     =0x02;
    public static final byte ShowStoredDiagnosticTroubleCodes        =0x03;
    public static final byte ClearDiagnosticTroubleCodesAndStoredValues=0x04;
    public static final byte TestResults_OxygenSensorMonitoring      =0x05;
    public static final byte TestResults_OtherComponentMonitoring    =0x06;
    public static final byte ShowPendingDiagnosticTroubleCodes       =0x07;
    public static final byte ControlOperationOfOnboardComponent      =0x08;
    public static final byte RequestVehicleInformation               =0x09;
    public static final byte PermanentDiagnosticTroubleCodes         =0x0A;
}
