package com.gardaria.protocols;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SerializeDataUtilitiesTest {

    @Test
    public void numbersAreLittleEndianAndUnsignedReadsStayPositive() {
        byte[] b = new byte[8];
        SerializeData.UintSer(0xF1020304L, b, 1);
        assertArrayEquals(new byte[]{0, 4, 3, 2, (byte) 0xF1, 0, 0, 0}, b);
        assertEquals(0xF1020304L, SerializeData.UintDeSer(b, 1));
        assertEquals((int) 0xF1020304L, SerializeData.IntDeSer(b, 1));
        assertEquals(0x0304, SerializeData.UshortDeSer(b, 1));

        SerializeData.ShortSer((short) 0xFFFE, b, 0);
        assertEquals((short) -2, SerializeData.ShortDeSer(b, 0));
        assertEquals(0xFFFE, SerializeData.UshortDeSer(b, 0));

        SerializeData.LongSer(0x0102030405060708L, b, 0);
        assertEquals(8, b[0]);
        assertEquals(0x0102030405060708L, SerializeData.LongDeSer(b, 0));
        assertEquals(0x01020304, SerializeData.IntDeSer(new byte[]{1, 2, 3, 4}, 0, true));
    }

    @Test
    public void crc16AndNmeaChecksumsMatchKnownValues() {
        byte[] digits = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals((short) 0x31C3, Utilities.EvaluateCrc16(digits, 0, digits.length));

        String gga = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47";
        assertEquals("47", SerializeData.ToHexString(Utilities.NMEAcrcEvaluate(gga)));
        assertEquals(gga + "\r\n", Utilities.NMEAcrcSetGps(gga.replace("*47", "*00") + "\r\n"));
    }

    @Test
    public void hexAndLengthPrefixedValuesRoundTrip() {
        byte[] raw = SerializeData.HexString2ByteArray("00A1ff");
        assertArrayEquals(new byte[]{0, (byte) 0xA1, (byte) 0xFF}, raw);
        assertEquals("00A1FF", SerializeData.ToHexString(raw));
        assertEquals("FFA100", SerializeData.ByteArray2Hex(raw, true));

        byte[] buf = new byte[32];
        int n = SerializeData.ToByteArrayWithLength(buf, 2, SerializeData.SuffixLength.Bit8, "TX1", StandardCharsets.US_ASCII);
        n += SerializeData.ToByteArrayWithLength(buf, 2 + n, SerializeData.SuffixLength.Bit8, new long[]{7, 0xFFFFFFFFL});
        assertEquals(4 + 9, n);
        RefInt read = new RefInt(0);
        assertEquals("TX1", SerializeData.FromByteArrayWithLength(buf, 2, SerializeData.SuffixLength.Bit8, StandardCharsets.US_ASCII, read));
        long[] back = SerializeData.FromByteArrayWithLength(buf, 2 + read.V, SerializeData.SuffixLength.Bit8, read, new long[0]);
        assertArrayEquals(new long[]{7, 0xFFFFFFFFL}, back);
        assertEquals(9, read.V);
    }

    @Test
    public void nmeaFieldsSplitKeepingEmptyOnesAndBitsAreCut() {
        String[] s = Utilities.StringSplit("$GPRMC,,A*3C", ',', '*');
        assertArrayEquals(new String[]{"$GPRMC", "", "A", "3C"}, s);
        assertEquals(3, Utilities.SubByte((byte) 0b1011_0000, 4, 2));
        assertEquals(200, Utilities.Unsigned2Int(Utilities.ToUnsigned((short) 200)));
        assertEquals(621355968000000000L, Utilities.DateTimeAndroid2DotNet(0));
        assertEquals(1000L, Utilities.DateTimeDotNet2Android(Utilities.DateTimeAndroid2DotNet(1000)));
    }
}
