package com.gardaria.protocols.Tools.Update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class FwDataInfoSmartHubTest {

    private static byte[] image() {
        byte[] d = new byte[48 + 6];
        byte[] head = String.format("ST02P%-26sGERMA", "SmartHub Taxi").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, d, 0, 36);
        SerializeData.IntSer(0x1234, d, 36);
        d[40] = 3;
        d[41] = 9;
        SerializeData.IntSer(6, d, 42);
        for (int i = 0; i < 6; i++) d[48 + i] = (byte) (i * 17 + 1);
        SerializeData.ShortSer(Utilities.EvaluateCrc16(d, 48, 6), d, 46);
        return d;
    }

    @Test
    public void headerIsParsedAndBodyCrcChecked() {
        byte[] d = image();
        FwDataInfoSmartHub fw = new FwDataInfoSmartHub(d, "hub.bin");
        assertEquals("SmartHub Taxi", fw.DeviceName().trim());
        assertEquals("GERMA", fw.CountryName());
        assertEquals(0x1234, fw.ProcessorType());
        assertEquals(3, fw.DeviceFamily());
        assertEquals(9, fw.DeviceTypeID());
        assertEquals(6, fw.FwLength());
        assertTrue(fw.FwCrcCheck());

        d[50] ^= 0x40;
        assertFalse(fw.FwCrcCheck());
    }

    @Test(expected = RuntimeException.class)
    public void wrongFileStartIsRefused() {
        byte[] d = image();
        d[4] = 'X';
        new FwDataInfoSmartHub(d, "hub.bin");
    }

    @Test
    public void truncatedFileFailsTheCrcCheck() {
        byte[] d = image();
        FwDataInfoSmartHub fw = new FwDataInfoSmartHub(Arrays.copyOf(d, d.length - 2), "hub.bin");
        assertFalse(fw.FwCrcCheck());
    }
}
