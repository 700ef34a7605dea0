package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.FlagContainerInt;
import com.gardaria.protocols.Utils.Utilities;

public abstract class MsgPidSupportedBase extends MsgOBD2<FlagContainerInt> {

    FlagContainerInt _pids;

    public MsgPidSupportedBase(byte[] data, int id) {
        super(data, id);
    }

    public MsgPidSupportedBase(CanData data) {
        super(data);
    }

    /**
     * initiate obd2 message request for supported PIDs 0x01-0xC0
     *
     * @param etx extended messages
     * @return array of requests
     */

    public static OBD2Request[] SupportedPIDsRequest(boolean etx) {
        return new OBD2Request[]{
                new OBD2Request(PIDEnum.PID_00_PidSupported_01_20, etx),
                new OBD2Request(PIDEnum.PID_20_PidSupported_21_40, etx),
                new OBD2Request(PIDEnum.PID_40_PidSupported_41_60, etx),
                new OBD2Request(PIDEnum.PID_60_PidSupported_61_80, etx),
                new OBD2Request(PIDEnum.PID_80_PidSupported_81_A0, etx),
                new OBD2Request(PIDEnum.PID_A0_PidSupported_A1_C0, etx)
        };
    }

    /**
     * initiate obd2 message request for supported PIDs 0x01-0xC0
     *
     * @return array of requests
     */
    public static OBD2Request[] SupportedPIDsRequest() {
        return SupportedPIDsRequest(false);
    }

    /**
     * check that obd2 pid is in valid range
     *
     * @param pid mode pid
     * @return true if value it's in pid range
     */
    public boolean CheckRange(byte pid) {
        int pidRawIdx = Utilities.Unsigned2Int(pid) - Utilities.Unsigned2Int(PIDType().Value());
        return pidRawIdx >= 0 && pidRawIdx <= 32;
    }

    @Override
    public FlagContainerInt InitVal() {
        return null;
    }

    /**
     * Check if pid is supported
     *
     * @param pid value to search
     * @return true if value it's supported by vehicle
     */
    public boolean SupportedPID(byte pid) {
        if (pid == PIDType().Value())
            return true;
        if (!CheckRange(pid))
            return false;
        int pidRawIdx = Utilities.Unsigned2Int(pid) - Utilities.Unsigned2Int(PIDType().Value());
        // PID base+n is bit 32-n: the top bit of A is base+1, the lowest bit of D base+32.
        return SupportedPIDs().FlagCheckByIndex(32 - pidRawIdx);
    }

    /**
     * Supported PIDs decoded from the data bytes starting at A
     *
     * @return flag container with supported bit
     */
    public FlagContainerInt SupportedPIDs() {
        if (_pids == null) {
            _pids = new FlagContainerInt(SerializeData.IntDeSer(_data, ValIdx.A.Value(), true));
        }
        return _pids;
    }

    public boolean SupportedPID(PIDEnum pid) {
        return SupportedPID(pid.Value());
    }

}
