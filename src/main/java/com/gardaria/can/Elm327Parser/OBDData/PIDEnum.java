/*
 * Lists the mode 01 PIDs known to the parser, each holding its PID number as a byte, and maps a
 * raw PID byte back to its entry. Values above 0x7F, such as 0xA0, are stored as negative bytes,
 * which works because lookups compare bytes with bytes.
 */
package com.gardaria.can.Elm327Parser.OBDData;

public enum PIDEnum {
    //Mode 1
    PID_00_PidSupported_01_20((byte)0x00),
    PID_04_CalculatedEngineLoad((byte)0x04),
    PID_05_EngineCoolantTemperature((byte)0x05),
    PID_0A_FuelPressure((byte)0x0a),
    PID_0B_IntakeManifoldPressure((byte)0x0b),
    PID_0C_EngineSpeed((byte)0x0c),
    PID_0D_VehicleSpeed((byte)0x0d),
    PID_0F_IntakeAirTemperature((byte)0x0f),
    PID_11_ThrottlePosition((byte)0x11),
    PID_1C_OBDStandards((byte)0x1c),
    PID_1E_AuxiliaryInputStatus((byte)0x1e),
    PID_20_PidSupported_21_40((byte)0x20),
    PID_21_DistanceTraveledWithMILOn((byte)0x21),
    PID_2F_FuelTankLevelInput((byte)0x2f),
    PID_31_DistanceTraveledSinceCodesCleared((byte) 0x31),
    PID_40_PidSupported_41_60((byte)0x40),
    PID_43_AbsoluteLoadValue((byte)0x43),
    PID_45_RelativeThrottlePosition((byte)0x45),
    PID_5A_RelativeAcceleratorPedalPosition((byte)0x5a),
    PID_5E_EngineFuelRate((byte)0x5e),
    PID_60_PidSupported_61_80((byte)0x60),
    PID_61_DriversDemandEnginePercentTorque((byte)0x61),
    PID_62_ActualEnginePercentTorque((byte)0x62),
    PID_64_EnginePercentTorqueData((byte)0x64),
    PID_80_PidSupported_81_A0((byte)0x80),
    PID_A0_PidSupported_A1_C0((byte)0xa0),


    ;

    private byte _value;
    private PIDEnum(byte value){
        _value = value;
    }
    /**
     * Linear search over all values; returns null for a PID byte with no entry, e.g. 0x10.
     */
    public static PIDEnum Value(byte value){
        for(PIDEnum recognizedPid:PIDEnum.values()){
            if(recognizedPid.Value()==value){
                return recognizedPid;
            }
        }
        return null;
    }
    public byte Value(){
        return _value;
    }
}
