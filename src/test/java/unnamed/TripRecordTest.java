package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class TripRecordTest {
    // "F", 2024-03-15 10:20, 30 minutes, card 12345, then the byte-sum check byte 0x55.
    private static final String FREE_TRIP = "4660DEA503C0303955";
    private static final String BLOCK = "000000000000000000";

    @Test
    public void freeTripHeaderIsDecoded() {
        TripRecord trip = new TripRecord(FREE_TRIP + BLOCK);

        assertTrue(trip.valid);
        assertEquals("Free trip", trip.tripType);
        assertEquals("12345", trip.cardNumber);
        Calendar start = Calendar.getInstance();
        start.setTime(trip.startTime);
        assertEquals(2024, start.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
        assertEquals(15, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30 * 60_000L, trip.endTime.getTime() - trip.startTime.getTime());
    }

    @Test
    public void wrongCheckByteMakesTheTripInvalid() {
        assertFalse(new TripRecord("4660DEA503C0303956" + BLOCK).valid);
    }

    @Test
    public void aCardBlockOf54CharactersIsCheckedByItsLastByte() {
        // "C", status, size, 19 card bytes, two bytes, then the byte-sum check byte 0xD3
        TripRecord trip = new TripRecord();
        trip.parseCard("4300000030303030303030303030303030303030303030000000D3");
        assertTrue(trip.valid);
    }

    @Test
    public void bitFieldsAndCheckSumsOfHexText() {
        assertEquals(0x2A, HexUtil.readBits(4, 8, "02A0"));
        assertEquals("y", HexUtil.hexToAscii("79"));
        assertEquals(0x1FE, HexUtil.computeChecksum("FFFF"));
        assertEquals("0A FF", HexUtil.bytesToSpacedHex(new byte[]{10, -1}));
    }
}
