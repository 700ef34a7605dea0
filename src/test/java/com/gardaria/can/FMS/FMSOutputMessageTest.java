package com.gardaria.can.FMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An FMS device output line ("~F", index, '|' fields, "*CRC\r\n") in, the decoded readings out. */
public class FMSOutputMessageTest {

    static FMSMessage_OutputMessage_F Decode(char type, String... fields) {
        String[] all = Arrays.copyOf(fields, 33);
        Arrays.fill(all, fields.length, all.length, "");
        String line = "~" + type + "1" + String.join("|", all) + "*00\r\n";
        FMSMessage_OutputMessage_F m = new FMSMessage_OutputMessage_F(line.getBytes(StandardCharsets.US_ASCII));
        m.Decode();
        return m;
    }

    @Test
    public void outputLineIsSplitIntoReadings() {
        FMSMessage_OutputMessage_F m = Decode('F', "TAXI_2", "3600", "0", "0",
                "50.5;0;1;0;31;1;2", "12.5;40", "123456.5", "80.4;", "1500.25;20");
        OutputMsg o = m.OutputObject();

        assertEquals(OperativeModeEnum.FMS, o.MessageType);
        assertEquals(1, o.MsgIndex);
        assertEquals(2, o.MsgVersion);                       // packet number after '_' in the header
        assertEquals("TAXI_2", o.ConfigurableHeader);
        assertEquals(3600, o.Uptime);
        assertEquals(OutputMsg.OutputMsgBool.False, o.OverrunFlag);
        assertEquals(50.5, o.CCVS.VehicleSpeed, 1e-9);
        assertEquals(OutputMsg.OutputMsgBool.False, o.CCVS.ClutchSwitch);
        assertEquals(OutputMsg.OutputMsgBool.True, o.CCVS.BrakeSwitch);
        assertEquals(OutputMsg.OutputMsgBool.NotAvailable, o.CCVS.PTO);   // 31: not available
        assertEquals(OutputMsg.CruiseControlStatusEnum.Accelerate, o.CCVS.CruiseControlStatus);
        assertEquals(40.0, o.EEC2.EngineLoad, 1e-9);
        assertEquals(123456.5, o.LFC, 1e-9);
        assertEquals(80.4, o.DD.FuelLevel1, 1e-9);
        assertTrue(Double.isNaN(o.DD.FuelLevel2));
        assertEquals(1500.25, o.EEC1.Speed, 1e-9);
        assertEquals(20.0, o.EEC1.Torque, 1e-9);
    }

    @Test
    public void missingAndOutOfRangeFieldsAreNotAvailable() {
        // engine speed without torque; torque beyond +-125 %; empty speed field
        OutputMsg noTorque = Decode('Q', "H", "1", "1", "0", "", "", "", "", "900").OutputObject();
        OutputMsg badTorque = Decode('F', "H", "1", "0", "0", "", "", "", "", "900;130").OutputObject();

        assertEquals(OperativeModeEnum.FMS4, noTorque.MessageType);
        assertEquals(0, noTorque.MsgVersion);
        assertEquals(OutputMsg.OutputMsgBool.True, noTorque.OverrunFlag);
        assertEquals(900.0, noTorque.EEC1.Speed, 1e-9);
        assertTrue(Double.isNaN(noTorque.EEC1.Torque));
        assertTrue(Double.isNaN(noTorque.LFC));
        assertTrue(Double.isNaN(badTorque.EEC1.Torque));
    }
}
