package com.gardaria.can.Generic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.can.Generic.Iso11992_2.CanFilterIso11992;
import com.gardaria.can.Generic.Iso11992_2.MsgCodesEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 10-byte receive filters the CAN interface takes: index and flags, polling time, two identifiers. */
@RunWith(RobolectricTestRunner.class)
public class CanFilterTest {

    @Test
    public void isoFilterCarriesCodeIndexAndPolling() {
        CanFilterIso11992 f = new CanFilterIso11992(MsgCodesEnum.EBS11_0200, (byte) 2, 1000);
        CanFilterIso11992 tyres = new CanFilterIso11992(MsgCodesEnum.RGE23_FE5E, (byte) 3, 450);

        assertTrue(f.Extended());
        assertEquals(2, f.Index());
        assertEquals(1000, f.PollingTime());
        assertEquals(0x0C02C820, f.Filter1Int());        // tractor to trailer 1
        assertFalse(f.RequestAllDifferent());
        assertTrue(tyres.RequestAllDifferent());          // a message that comes once per tyre
        assertEquals(400, tyres.PollingTime());           // kept in 200 ms steps
        assertEquals("02> 0C02C820 - 00000000 1000 ms", f.toString());
    }

    @Test
    public void badIndexOrIdentifierLengthLeavesTheFilterEmpty() {
        CanFilter badIndex = new CanFilter(0x18FEF100, 0, (byte) 14, true, 1000);
        CanFilter badLength = new CanFilter(new byte[] { 1, 2, 3 }, null, (byte) 1, true, 1000);

        assertArrayEquals(new byte[10], badIndex.RawFilterData());
        assertArrayEquals(new byte[10], badLength.RawFilterData());
        assertArrayEquals(new byte[] { 0x00, (byte) 0xF1, (byte) 0xFE, 0x18 }, CanFilter.ParseCanId("18FEF100"));
        assertNull(CanFilter.ParseCanId("18FEF1"));
    }
}
