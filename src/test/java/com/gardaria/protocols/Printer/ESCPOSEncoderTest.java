package com.gardaria.protocols.Printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gardaria.protocols.Printer.ESCPOS.ESCPOSEncoder;

import org.junit.Test;

public class ESCPOSEncoderTest {

    @Test
    public void qrCodeTextIsStoredAfterItsLittleEndianLength() {
        assertArrayEquals(new byte[]{0x1D, 0x28, 0x6B, 0x30, (byte) 0x80, 2, 0, 'A', 'B'},
                ESCPOSEncoder.QRCodeStore("AB"));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 300; i++)
            sb.append('x');
        byte[] b = ESCPOSEncoder.QRCodeStore(sb.toString());
        assertEquals(307, b.length);
        assertEquals(44, b[5]);
        assertEquals(1, b[6]);
        assertEquals('x', b[306]);
    }

    @Test
    public void defaultLineSpacingIsSetWithoutCuttingThePaper() {
        assertArrayEquals(new byte[]{0x1B, 0x32}, ESCPOSEncoder.PrinterSet(ESCPOSEncoder.Command.DEF_LINE_SPACING));
    }

    @Test
    public void fontStyleByteLooksUpItsStyle() {
        assertEquals(FontDefaultStyles.Big, FontDefaultStyles.ToEnum((byte) 0x22));
    }

    @Test
    public void statusFlagByteLooksUpItsFlag() {
        assertEquals(PrinterStatus.PrinterStatusFlags.LeverDown, PrinterStatus.PrinterStatusFlags.ToEnum((byte) 0x02));
    }
}
