/*
 * Holds the replies read from an ELM327 adapter, one per mode and PID, and gives typed access to
 * the mode 01 values. Add takes the raw response lines with their send result. It picks a typed
 * parsed wrapper from PIDMap when the PID has one, converts each hex line into bytes, and stores
 * the entry under a 16-bit key built from mode and PID. The second Add stores a ready-made result
 * under the same key scheme. OBD2DataGet and ContainPID read that map, and the PID_xx getters
 * combine them with a cast to return the decoded data object.
 */
package com.gardaria.can.Elm327Parser.OBD2Manager;

import com.gardaria.can.Elm327Parser.Elm327MessageResultBinary;
import com.gardaria.can.Elm327Parser.Elm327MessageResultParsed;
import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Elm327Parser.OBDData.PIDMap;
import com.gardaria.can.Elm327Parser.OBDData.PID_04_CalculatedEngineLoad;
import com.gardaria.can.Elm327Parser.OBDData.PID_05_EngineCoolantTemperature;
import com.gardaria.can.Elm327Parser.OBDData.PID_0B_IntakeManifoldAbsolutePressure;
import com.gardaria.can.Elm327Parser.OBDData.PID_0C_EngineRpm;
import com.gardaria.can.Elm327Parser.OBDData.PID_0D_VehicleSpeed;
import com.gardaria.can.Elm327Parser.OBDData.PID_11_ThrottlePosition;
import com.gardaria.can.Elm327Parser.OBDData.PID_1C_OBDStandards;
import com.gardaria.can.Elm327Parser.OBDData.PID_1E_AuxiliaryInputStatus;
import com.gardaria.can.Elm327Parser.OBDData.PID_21_DistanceTraveledWithMILOn;
import com.gardaria.can.Elm327Parser.OBDData.PID_2F_FuelTankLevelInput;
import com.gardaria.can.Elm327Parser.OBDData.PID_31_DistanceTraveledSinceCodesCleared;
import com.gardaria.can.Elm327Parser.OBDData.PID_43_AbsoluteLoadValue;
import com.gardaria.can.Elm327Parser.OBDData.PID_45_RelativeThrottlePosition;
import com.gardaria.can.Elm327Parser.OBDData.PID_5A_RelativeAcceleratorPedalPosition;
import com.gardaria.can.Elm327Parser.OBDData.PID_5E_EngineFuelRate;
import com.gardaria.can.Elm327Parser.OBDData.PID_61_DriversDemandEnginePercentTorque;
import com.gardaria.can.Elm327Parser.OBDData.PID_62_ActualEnginePercentTorque;
import com.gardaria.can.Elm327Parser.OBDData.PID_64_EnginePercentTorqueData;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.HashMap;
import java.util.Map;

public class OBD2Readings {
    /**
     * Readings keyed by (mode << 8) | pid truncated to a short; a later Add with the same mode and
     * PID replaces the earlier entry.
     */
    Map<Short, Elm327MessageResultBinary> _pids = new HashMap<>();
    /**
     * Array of the map's values, filled by ReadingsArray on its first call and returned as is on
     * later calls.
     */
    Elm327MessageResultBinary[] _dataRx;

    /**
     * Builds a result object from one reply: data holds the reply lines as received and dataResult
     * the outcome of sending the request; the lines are turned into bytes only when that outcome
     * is OK.
     */
    public void Add(byte mode, byte pid, String[] data, SendDataResult dataResult){
        Elm327MessageResultBinary rawData;

        // A PID with no enum entry or no data class is still stored, as an untyped binary result.
        PIDEnum pidEnum = PIDEnum.Value(pid);
        // Checking PidClass first matters: ResultClass returns null for enum values without a data
        // class, such as PID_0A_FuelPressure, and the field writes below would then fail.
        if(pidEnum!=null && PIDMap.PidClass().containsKey(pidEnum)){
            rawData = PIDMap.ResultClass(pidEnum);
        }
        else{
            rawData = new Elm327MessageResultBinary();
        }

        rawData._answerStrings=data;
        rawData._messageResult= dataResult;
        // For any other send result the lines are kept but no byte arrays are built.
        if(rawData._messageResult== SendDataResult.OK){
            //Parse a string array to byte array
            rawData._answerBytes=new byte[rawData._answerStrings.length][];
            // One byte array per reply line, at the same index as its string.
            for (int i = 0; i < rawData._answerStrings.length; i++) {
                // A null or empty line becomes a zero-length array so the indexes stay aligned
                // with the strings.
                if(Utilities.StringIsNullOrEmpty(rawData._answerStrings[i])){
                    rawData._answerBytes[i]=new byte[0];
                }
                else {
                    try {
                        String toParse=rawData._answerStrings[i];
                        // Spaces are removed so a line such as "41 0C 1A F8" becomes "410C1AF8",
                        // eight hex digits for four bytes.
                        toParse = toParse.replace(" ","");
                        int start = toParse.lastIndexOf(':');
                        if(start>=0)
                            toParse = Utilities.SubString(toParse,2,toParse.length()-2);
                        // Two hex digits make one byte, so only even-length text is converted.
                        if(toParse.length() %2 == 0)
                        rawData._answerBytes[i] = SerializeData.HexString2ByteArray(toParse);
                    } catch (Exception e) {
                        // A conversion failure is printed and leaves an empty array for this line
                        // only; the loop goes on with the next line.
                        e.printStackTrace();
                        rawData._answerBytes[i] = new byte[0];
                    }
                }
            }
        }
        // Key example: mode 0x01 and PID 0x0C give 0x010C. Masking the PID stops sign extension:
        // (byte)0xA0 is -96, and without & 0xFF its high bits would overwrite the mode.
        int key = mode << 8 | (pid & 0xFF);
        // The cast keeps the low 16 bits, which hold exactly the mode byte and the PID byte; put
        // replaces any earlier reading for the same pair.
        _pids.put((short) key, rawData);
    }
    /**
     * Stores a prepared result without parsing; the PID_xx getters below cast entries to
     * Elm327MessageResultParsed, so a mode 01 entry stored here must be of that type for them to
     * work.
     */
    public void Add(byte mode, byte pidAddr, Elm327MessageResultBinary data){
        int key = mode << 8 | (pidAddr & 0xFF);
        _pids.put((short)key, data);
    }
    /**
     * Returns the stored reading for the mode and PID, or null when none was added.
     */
    public Elm327MessageResultBinary OBD2DataGet(byte mode, byte pidAddr) {
        int key = mode << 8 | (pidAddr & 0xFF);
        if(_pids.containsKey((short)key)){
            return _pids.get((short) key);
        }
        return null;
    }

    /**
     * Built from the map's values on the first call; the order follows HashMap iteration, not the
     * order of Add calls.
     */
    public Elm327MessageResultBinary[] ReadingsArray() {
        if(_dataRx==null) {
            _dataRx = new Elm327MessageResultBinary[_pids.size()];
            _dataRx = _pids.values().toArray(_dataRx);
        }
        return _dataRx;
    }

    /**
     * Shorthand for mode 0x01, the mode the PIDEnum values are used with in this class.
     */
    public boolean ContainPID(PIDEnum pid) {
        return ContainPID((byte)0x01,pid.Value());
    }

    public Elm327MessageResultBinary OBD2DataGet(PIDEnum pid) {
        return OBD2DataGet((byte)0x01,pid.Value());
    }
    /**
     * Same key as Add, so a lookup matches only the exact mode and PID pair.
     */
    public boolean ContainPID(byte mode, byte pidAddr){
        int key = mode << 8 | (pidAddr & 0xFF);
        return _pids.containsKey((short) key);
    }

    ////region PID get helpers
    //PID_04
    public PID_04_CalculatedEngineLoad PID_04_CalculatedEngineLoadGet() {
        // Each getter looks up its PID in mode 0x01 and returns null when no reading was stored,
        // so callers must check for null before use.
        PIDEnum pidEnum = PIDEnum.PID_04_CalculatedEngineLoad;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            // The cast relies on Add having wrapped mapped PIDs with PIDMap.ResultClass; an entry
            // of another type here throws ClassCastException.
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            // The object from ObdDataGet is cast to the class that PIDMap pairs with this PID.
            return (PID_04_CalculatedEngineLoad) result.ObdDataGet();
        }
        return null;
    }
    //PID_05
    public PID_05_EngineCoolantTemperature PID_05_EngineCoolantTemperatureGet() {
        PIDEnum pidEnum = PIDEnum.PID_05_EngineCoolantTemperature;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_05_EngineCoolantTemperature) result.ObdDataGet();
        }
        return null;
    }
    //PID_0B
    public PID_0B_IntakeManifoldAbsolutePressure PID_0B_IntakeManifoldAbsolutePressureGet() {
        // The enum value is named IntakeManifoldPressure while its data class is
        // IntakeManifoldAbsolutePressure; PIDMap pairs the two.
        PIDEnum pidEnum = PIDEnum.PID_0B_IntakeManifoldPressure;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_0B_IntakeManifoldAbsolutePressure) result.ObdDataGet();
        }
        return null;
    }
    //PID_0C
    public PID_0C_EngineRpm PID_0C_EngineRpmGet() {
        // PIDEnum.PID_0C_EngineSpeed is paired in PIDMap with the PID_0C_EngineRpm class.
        PIDEnum pidEnum = PIDEnum.PID_0C_EngineSpeed;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_0C_EngineRpm) result.ObdDataGet();
        }
        return null;
    }
    //PID_0D
    public PID_0D_VehicleSpeed PID_0D_VehicleSpeedGet() {
        PIDEnum pidEnum = PIDEnum.PID_0D_VehicleSpeed;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_0D_VehicleSpeed) result.ObdDataGet();
        }
        return null;
    }
    //PID_11
    public PID_11_ThrottlePosition PID_11_ThrottlePositionGet() {
        PIDEnum pidEnum = PIDEnum.PID_11_ThrottlePosition;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_11_ThrottlePosition) result.ObdDataGet();
        }
        return null;
    }
    //PID_1C
    public PID_1C_OBDStandards PID_1C_OBDStandardsGet() {
        PIDEnum pidEnum = PIDEnum.PID_1C_OBDStandards;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_1C_OBDStandards) result.ObdDataGet();
        }
        return null;
    }
    //PID_1E
    public PID_1E_AuxiliaryInputStatus PID_1E_AuxiliaryInputStatusGet() {
        PIDEnum pidEnum = PIDEnum.PID_1E_AuxiliaryInputStatus;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_1E_AuxiliaryInputStatus) result.ObdDataGet();
        }
        return null;
    }
    //PID_21
    public PID_21_DistanceTraveledWithMILOn PID_21_DistanceTraveledWithMILOnGet() {
        PIDEnum pidEnum = PIDEnum.PID_21_DistanceTraveledWithMILOn;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_21_DistanceTraveledWithMILOn) result.ObdDataGet();
        }
        return null;
    }
    //PID_2F
    public PID_2F_FuelTankLevelInput PID_2F_FuelTankLevelInputGet() {
        PIDEnum pidEnum = PIDEnum.PID_2F_FuelTankLevelInput;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_2F_FuelTankLevelInput) result.ObdDataGet();
        }
        return null;
    }
    //PID_31
    public PID_31_DistanceTraveledSinceCodesCleared PID_31_DistanceTraveledSinceCodesClearedGet() {
        PIDEnum pidEnum = PIDEnum.PID_31_DistanceTraveledSinceCodesCleared;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_31_DistanceTraveledSinceCodesCleared) result.ObdDataGet();
        }
        return null;
    }
    //PID_43
    public PID_43_AbsoluteLoadValue PID_43_AbsoluteLoadValueGet() {
        PIDEnum pidEnum = PIDEnum.PID_43_AbsoluteLoadValue;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_43_AbsoluteLoadValue) result.ObdDataGet();
        }
        return null;
    }
    //PID_45
    public PID_45_RelativeThrottlePosition PID_45_RelativeThrottlePositionGet() {
        PIDEnum pidEnum = PIDEnum.PID_45_RelativeThrottlePosition;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_45_RelativeThrottlePosition) result.ObdDataGet();
        }
        return null;
    }
    //PID_5A
    public PID_5A_RelativeAcceleratorPedalPosition PID_5A_RelativeAcceleratorPedalPositionGet() {
        PIDEnum pidEnum = PIDEnum.PID_5A_RelativeAcceleratorPedalPosition;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_5A_RelativeAcceleratorPedalPosition) result.ObdDataGet();
        }
        return null;
    }
    //PID_5E
    public PID_5E_EngineFuelRate PID_5E_EngineFuelRateGet() {
        PIDEnum pidEnum = PIDEnum.PID_5E_EngineFuelRate;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_5E_EngineFuelRate) result.ObdDataGet();
        }
        return null;
    }
    //PID_61
    public PID_61_DriversDemandEnginePercentTorque PID_61_DriversDemandEnginePercentTorqueGet() {
        PIDEnum pidEnum = PIDEnum.PID_61_DriversDemandEnginePercentTorque;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_61_DriversDemandEnginePercentTorque) result.ObdDataGet();
        }
        return null;
    }
    //PID_62
    public PID_62_ActualEnginePercentTorque PID_62_ActualEnginePercentTorqueGet() {
        PIDEnum pidEnum = PIDEnum.PID_62_ActualEnginePercentTorque;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_62_ActualEnginePercentTorque) result.ObdDataGet();
        }
        return null;
    }
    //PID_64
    public PID_64_EnginePercentTorqueData PID_64_EnginePercentTorqueDataGet() {
        // A getter for another PID works only when that PID also has a PIDMap entry and a
        // ResultClass case; otherwise Add stores a plain binary result and the cast fails.
        PIDEnum pidEnum = PIDEnum.PID_64_EnginePercentTorqueData;
        if(ContainPID(pidEnum)) {
            Elm327MessageResultBinary binary = OBD2DataGet(pidEnum);
            Elm327MessageResultParsed result = (Elm327MessageResultParsed) binary;
            return (PID_64_EnginePercentTorqueData) result.ObdDataGet();
        }
        return null;
    }
    ////endregion PID get helpers
}
