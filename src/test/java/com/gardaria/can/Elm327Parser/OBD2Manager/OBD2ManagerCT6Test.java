package com.gardaria.can.Elm327Parser.OBD2Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6ChannelOBD2;
import com.gardaria.protocols.SendDataResult;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Answers of the ComTax6 OBD2 channel turned into OBD2Readings events by the OBD2 manager. */
public class OBD2ManagerCT6Test {

    /** A single-request answer as the channel frames it: header, command, flags, lines, length, data, trailer. */
    static byte[] Answer(int flags, int lines, byte[] data) {
        byte[] raw = new byte[12 + data.length + 2];
        raw[9] = (byte) flags;
        raw[10] = (byte) lines;
        raw[11] = (byte) data.length;
        System.arraycopy(data, 0, raw, 12, data.length);
        return raw;
    }

    @Test
    public void channelAnswersBecomeReadings() {
        ComTax6ChannelOBD2 ch = new ComTax6ChannelOBD2(ComTax6ChannelEnum.CAN1_OBD2);
        OBD2ManagerCT6 mng = new OBD2ManagerCT6(ch);
        List<OBD2Readings> got = new ArrayList<>();
        mng.OBD2ManagerHandlerAdd((sender, ev) -> got.add(ev));

        mng.OnOBD2DataReceived(ch, ch.new OBD2SingleRequestAnswer(Answer(0x10, 1, new byte[] { 0x41, 0x0C, 0x1A, (byte) 0xF8 })));
        mng.OnOBD2DataReceived(ch, ch.new OBD2SingleRequestAnswer(Answer(0x00, 1, "410D32\r".getBytes(StandardCharsets.US_ASCII))));
        mng.OnOBD2DataReceived(ch, ch.new OBD2SingleRequestAnswer(Answer(0x14, 1, new byte[] { 0x41, 0x05 })));

        assertEquals(3, got.size());
        assertEquals(1726.0, got.get(0).PID_0C_EngineRpmGet().Rpm().ValueGet(), 1e-9);
        assertTrue(got.get(1).ContainPID(PIDEnum.PID_0D_VehicleSpeed));
        assertEquals("410D32", got.get(1).OBD2DataGet(PIDEnum.PID_0D_VehicleSpeed).AnswerStringsGet()[0]);
        assertNotNull(got.get(2).OBD2DataGet(PIDEnum.PID_05_EngineCoolantTemperature));
        assertEquals(SendDataResult.MESSAGE_FAILED, got.get(2).OBD2DataGet(PIDEnum.PID_05_EngineCoolantTemperature).MessageResultGet());
    }

    @Test
    public void nonHexRequestIsRefused() {
        ComTax6ChannelOBD2 ch = new ComTax6ChannelOBD2(ComTax6ChannelEnum.CAN1_OBD2);
        try {
            new OBD2ManagerCT6(ch).OBD2RequestSingle("01ZZ");
            throw new AssertionError("non-hex request was sent");
        } catch (IllegalArgumentException expected) {
        }
    }
}
