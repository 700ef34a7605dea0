package com.gardaria.can.Generic.OBD2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ValidSignalEnum;
import com.gardaria.can.Generic.J1939MessagesTest;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import org.junit.Test;

import java.util.List;

/** OBD2 answers on the CAN bus (ECU 0x7E8, or 0x18DAF1xx extended) in, decoded values out. */
public class OBD2MessagesTest {

    /** A standard (11-bit) frame; J1939MessagesTest.Frame packs extended ones. */
    static CanData Std(int id, int... data) {
        CanData cd = J1939MessagesTest.Frame(id, data);
        cd.Init(cd.Id(), cd.Data(), false);
        return cd;
    }

    static CanReadings Readings(CanData... frames) {
        CanReadings cr = new CanReadings(frames.length);
        System.arraycopy(frames, 0, cr.Readings(), 0, frames.length);
        return cr;
    }

    @Test
    public void engineAnswersAreSortedAndScaled() {
        CanReadings cr = Readings(
                Std(0x7E8, 0x04, 0x41, 0x0C, 0x1A, 0xF8, 0, 0, 0),      // (0x1AF8)/4 = 1726 rpm
                J1939MessagesTest.Frame(0x18DAF110, 0x03, 0x41, 0x0D, 0x32, 0, 0, 0, 0),  // 50 km/h, extended id
                Std(0x7E9, 0x03, 0x41, 0x05, 0x7B, 0, 0, 0, 0),       // 123 - 40 = 83 °C
                Std(0x7DF, 0x02, 0x01, 0x0C, 0, 0, 0, 0, 0));         // the request itself

        List<MsgEngineSpeed_0C> rpm = MsgEngineSpeed_0C.GetReadings(cr);
        List<MsgVehicleSpeed_0D> speed = MsgVehicleSpeed_0D.GetReadings(cr);
        List<MsgEngineCoolantTemperature_05> coolant = MsgEngineCoolantTemperature_05.GetReadings(cr);

        assertEquals(1, rpm.size());
        assertEquals(1726.0, rpm.get(0).Value().Value(), 1e-9);
        assertEquals(PIDEnum.PID_0C_EngineSpeed, rpm.get(0).PIDType());
        assertEquals(1, speed.size());
        assertEquals(50, speed.get(0).Value().Value());
        assertEquals(1, coolant.size());
        assertEquals(83, coolant.get(0).Value().Value());
        assertEquals(2, rpm.get(0).ValueRaw().length);
    }

    @Test
    public void rangesAndLimits() {
        MsgThrottlePosition_11 full = new MsgThrottlePosition_11(Std(0x7E8, 0x03, 0x41, 0x11, 0xFF, 0, 0, 0, 0));
        MsgEngineCoolantTemperature_05 cold = new MsgEngineCoolantTemperature_05(Std(0x7E8, 0x03, 0x41, 0x05, 0x00, 0, 0, 0, 0));
        MsgEngineSpeed_0C max = new MsgEngineSpeed_0C(Std(0x7E8, 0x04, 0x41, 0x0C, 0xFF, 0xFF, 0, 0, 0));

        assertEquals(100.0, full.Value().Value(), 1e-9);
        assertEquals(-40, cold.Value().Value());
        // OBD2 has no not-available codes: 0xFFFF is the top of the range
        assertEquals(16383.75, max.Value().Value(), 1e-9);
        assertEquals(ValidSignalEnum.Valid, max.Value().Validity());
    }

    @Test
    public void twoByteIntegerValuesAreReadHighByteFirst() {
        // PID 1F run time since engine start: 256 * A + B seconds, 01 2C = 300 s
        ODB2ValueInt runTime = new ODB2ValueInt(new byte[] { 0x41, 0x1F, 0x01, 0x2C }, 2, 2, 0L, 65535L, 1L, 0L, MeasureUnitEnum.Second);

        assertEquals(300, runTime.Value());
    }

    @Test
    public void supportedPidBitmap() {
        // 41 00 BE 1F A8 13: PIDs 01, 03-07, 0C-11, 13, 15, 1C, 1F and 20
        MsgPidSupported_01_20_00 sup = MsgPidSupported_01_20_00.GetReadings(Readings(
                Std(0x7E8, 0x06, 0x41, 0x00, 0xBE, 0x1F, 0xA8, 0x13, 0))).get(0);

        assertTrue(sup.SupportedPID((byte) 0x01));
        assertFalse(sup.SupportedPID((byte) 0x02));
        assertTrue(sup.SupportedPID(PIDEnum.PID_0C_EngineSpeed));
        assertFalse(sup.SupportedPID((byte) 0x08));
        assertTrue(sup.SupportedPID((byte) 0x1C));
        assertFalse(sup.SupportedPID((byte) 0x1D));
        assertTrue(sup.SupportedPID((byte) 0x20));      // next range available
        assertFalse(sup.SupportedPID((byte) 0x21));     // outside this range
        assertEquals(6, MsgPidSupportedBase.SupportedPIDsRequest(true).length);
    }

    @Test
    public void framesThatAreNoOBD2Answer() {
        CanData j1939 = J1939MessagesTest.Frame(0x18FEF100, 0x03, 0x41, 0x0C, 0, 0, 0, 0, 0);
        CanData mode9 = Std(0x7E8, 0x03, 0x49, 0x0C, 0, 0, 0, 0, 0);

        assertFalse(MsgOBD2.CheckOBD2Answer(j1939));
        assertTrue(MsgOBD2.CheckOBD2Answer(mode9));
        assertFalse(MsgOBD2.CheckOBD2Answer(mode9, (byte) 0x0C));
        assertEquals(0, MsgEngineSpeed_0C.GetReadings(Readings(j1939, mode9)).size());
        try {
            new MsgOBD2Generic(j1939);
            throw new AssertionError("a J1939 frame was taken for an OBD2 answer");
        } catch (IllegalArgumentException expected) {
        }
        OBD2Request req = new OBD2Request(PIDEnum.PID_0D_VehicleSpeed, true);
        assertTrue(req.IsExtended());
        assertEquals(0x18DB33F1, req.IdInt());
        assertEquals(0x0D, req.Data()[2]);
    }
}
