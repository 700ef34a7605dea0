package com.gardaria.protocols.Printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.Utils.MatrixBit;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import unnamed.QrErrorLevel;

public class PrinterImageManagerQrTest {

    /** Reads the printed modules back as a scanner would, 4 pixels a module. */
    private static String scan(MatrixBit m) throws Exception {
        int s = 4, w = m.Width() * s, h = m.Height() * s;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                px[y * w + x] = m.Get(x / s, y / s) == 1 ? 0xFF000000 : 0xFFFFFFFF;
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    @Test
    public void qrPrintImageScansBackToItsContent() throws Exception {
        MatrixBit m = PrinterImageManager.GenerateQR("RECEIPT 4711 EUR 12.50");
        assertEquals("RECEIPT 4711 EUR 12.50", scan(m));

        // One GS v 0 raster command, whole bytes a row, one dot row per module row.
        byte[] cmd = PrinterImageManager.MatrixToEscPosCommand(m);
        assertEquals(29, cmd[0]);
        assertEquals('v', cmd[1]);
        assertEquals(m.Height(), (cmd[6] & 0xFF) + 256 * (cmd[7] & 0xFF));
    }

    @Test
    public void errorLevelAndOverlongContent() throws Exception {
        String content = "https://example.invalid/trip?id=000123456789";
        MatrixBit low = PrinterImageManager.GenerateQR(content, QrErrorLevel.L);
        MatrixBit high = PrinterImageManager.GenerateQR(content, QrErrorLevel.H);
        assertEquals(content, scan(high));
        assertTrue(high.Width() > low.Width());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 1500; i++)
            sb.append('\u00e9');
        assertNull(PrinterImageManager.GenerateQR(sb.toString(), QrErrorLevel.H));
    }
}
