package com.gardaria.can.Elm327Parser.OBD2Manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.can.Elm327Parser.Elm327MessageResultBinary;
import com.gardaria.can.Elm327Parser.Elm327MessageResultParsed;
import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.protocols.SendDataResult;

import org.junit.Test;

/** ELM327 answer lines filed by mode and PID, and read back typed. */
public class OBD2ReadingsTest {

    @Test
    public void answersAreFiledByModeAndPid() {
        OBD2Readings rd = new OBD2Readings();
        rd.Add((byte) 1, (byte) 0x0C, new String[] { "41 0C 1A F8", "" }, SendDataResult.OK);
        rd.Add((byte) 1, (byte) 0x00, new String[] { "4100BE1FA813" }, SendDataResult.OK);
        // a multi-frame answer: the "n:" line prefixes are cut before decoding
        rd.Add((byte) 9, (byte) 0x02, new String[] { "014", "0:490201314434", "1:47503030523535" }, SendDataResult.OK);
        rd.Add((byte) 1, (byte) 0x0D, new String[] { "NO DATA" }, SendDataResult.DEVICE_ERROR);

        assertTrue(rd.ContainPID(PIDEnum.PID_0C_EngineSpeed));
        assertTrue(rd.OBD2DataGet(PIDEnum.PID_0C_EngineSpeed) instanceof Elm327MessageResultParsed);
        assertArrayEquals(new byte[] { 0x41, 0x0C, 0x1A, (byte) 0xF8 }, rd.OBD2DataGet(PIDEnum.PID_0C_EngineSpeed)._answerBytes[0]);
        assertEquals(0, rd.OBD2DataGet(PIDEnum.PID_0C_EngineSpeed)._answerBytes[1].length);
        // the supported-PID bitmap has no data class here: kept as plain binary
        Elm327MessageResultBinary sup = rd.OBD2DataGet((byte) 1, (byte) 0x00);
        assertFalse(sup instanceof Elm327MessageResultParsed);
        assertArrayEquals(new byte[] { 0x41, 0x00, (byte) 0xBE, 0x1F, (byte) 0xA8, 0x13 }, sup._answerBytes[0]);
        Elm327MessageResultBinary vin = rd.OBD2DataGet((byte) 9, (byte) 0x02);
        assertNull(vin._answerBytes[0]);                                  // odd digit count
        assertArrayEquals(new byte[] { 0x49, 0x02, 0x01, 0x31, 0x44, 0x34 }, vin._answerBytes[1]);
        assertNull(rd.OBD2DataGet(PIDEnum.PID_0D_VehicleSpeed)._answerBytes);
        assertEquals(SendDataResult.DEVICE_ERROR, rd.OBD2DataGet(PIDEnum.PID_0D_VehicleSpeed).MessageResultGet());
        assertNull(rd.PID_05_EngineCoolantTemperatureGet());
        assertEquals(4, rd.ReadingsArray().length);
    }

    @Test
    public void requestListClampsPeriodsAndRejectsNonHex() {
        OBD2ManagerRequestList list = new OBD2ManagerRequestList();
        list.AddRequest(PIDEnum.PID_0C_EngineSpeed, (short) 300);
        list.AddRequest("0902", (short) 0);

        assertEquals("010C", list.RequestList().get(0).DataHex());
        assertEquals(255, list.RequestList().get(0).Period());
        assertEquals(1, list.RequestList().get(1).Period());
        try {
            list.AddRequest("01ZZ", (short) 10);
            throw new AssertionError("non-hex request was taken");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(2, list.RequestList().size());
    }
}
