package gr.quaribex.lib.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceProtocolHandler;
import unnamed.ProtocolCallback;
import unnamed.ShiftRecord;
import unnamed.TripRecord;

@RunWith(RobolectricTestRunner.class)
public class QuaribexMemoryReadTest {

    /** Shift Start: card "12345678", driver 42, 2026-12-17 06:00, 2 decimals, rate 0 = 1.5, check byte. */
    static final String SHIFT_START = "5331323334353637380000000000000000002A0000000000000000000000000000000000000000000000000000000000000000000000006B089820780000000000000000000000C4";
    /** Shift Off ("Z"): 2026-12-17 07:30, 15 minutes, card 1234, check byte. */
    static final String SHIFT_OFF = "5A6B227781E004D295";

    /**
     * A memory block as the meter sends it: SOH, series, ENQ, the write command, STX, block number,
     * data and CRC, then ETX, the frame's checksum and EOT.
     */
    static String block(String number, String data) {
        String inner = "00" + number + data;
        for (int crc = 0; crc < 0x10000; crc++) {
            String candidate = inner + String.format("%04X", crc);
            if (DeviceProtocolHandler.verifyCrc(candidate)) {
                String frame = "\u00013931\u0005WRME01\u0002" + candidate + "\u0003";
                return frame + DeviceProtocolHandler.checksum(frame) + "\u0004";
            }
        }
        throw new AssertionError("no CRC");
    }

    static ProtocolCallback startManager() throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        ProtocolCallback manager = new ProtocolCallback(service);
        assertTrue(manager.start());
        return manager;
    }

    static Intent nextStarted(Class<?> cls) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void memoryBlocksAreAcknowledgedReadAndHandedToTheManager() throws Exception {
        ProtocolCallback manager = startManager();
        DeviceProtocolHandler handler = manager.protocolHandler;

        String first = block("000040", SHIFT_START + SHIFT_OFF);
        String ack = handler.handleCommand(2, first);
        assertEquals(1, ack.charAt(0));
        assertEquals(6, ack.charAt(5));                 // ACK
        assertTrue(ack.startsWith("WRME01", 6));
        assertEquals(ack, handler.handleCommand(2, first));   // a repeated block is acknowledged, not kept twice
        assertNull(nextStarted(ServiceReadData.class)); // nothing read before the last block
        handler.handleCommand(2, block("000000", ""));

        Intent read = nextStarted(ServiceReadData.class);
        Robolectric.buildService(ServiceReadData.class, read).create().get().onHandleIntent(read);

        ShiftRecord start = (ShiftRecord) manager.shiftStart.first;
        assertEquals("Shift Start", start.status);
        assertEquals("12345678", start.cardNumber);
        assertEquals("42", start.driverId);
        assertTrue(manager.openShift);
        assertEquals(1, manager.trips.size());
        TripRecord off = (TripRecord) manager.trips.get(0).target;
        assertEquals("Shift Off", off.tripType);
        assertEquals("1234", off.cardNumber);
        assertEquals(1.5, off.rate, 0.0);
        assertEquals(15 * 60_000L, off.endTime.getTime() - off.startTime.getTime());
        manager.release();
    }

    @Test
    public void aReadTakesTheMeterTimesAsUtcAndLeavesTheAppsTimeZone() throws Exception {
        java.util.TimeZone saved = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Athens"));
        try {
            ProtocolCallback manager = startManager();
            manager.protocolHandler.handleCommand(2, block("000040", SHIFT_START + SHIFT_OFF));
            manager.protocolHandler.handleCommand(2, block("000000", ""));
            Intent read = nextStarted(ServiceReadData.class);
            Robolectric.buildService(ServiceReadData.class, read).create().get().onHandleIntent(read);
            assertEquals("Europe/Athens", java.util.TimeZone.getDefault().getID());
            assertEquals(java.time.Instant.parse("2026-12-17T07:30:00Z").getEpochSecond(), ((TripRecord) manager.trips.get(0).target).startTime.getTime() / 1000);
            manager.release();
        } finally {
            java.util.TimeZone.setDefault(saved);
        }
    }

    @Test
    public void aShiftStartKeepsASpeedLimitAbove127() {
        // speed limit field 40 (bits 560-565), check byte made anew
        ShiftRecord start = new ShiftRecord(SHIFT_START.substring(0, 140) + "A064");
        assertTrue(start.valid);
        assertEquals(160, start.speedLimit);
    }

    @Test
    public void badBlockCrcIsRefusedAndBadRecordChecksLoseTheRecord() throws Exception {
        ProtocolCallback manager = startManager();
        String good = block("000040", SHIFT_START);
        String bad = good.substring(0, 20) + (good.charAt(20) == '1' ? '2' : '1') + good.substring(21);
        assertEquals("", manager.protocolHandler.handleCommand(2, bad));   // frame checksum wrong: no answer
        String ff = bad.substring(0, bad.length() - 3);
        bad = ff + DeviceProtocolHandler.checksum(ff) + "\u0004";          // only the block CRC wrong
        String nak = manager.protocolHandler.handleCommand(2, bad);
        assertEquals(0x15, nak.charAt(5));               // NAK

        // a shift record whose check byte is wrong is skipped, so the trip after it has no shift
        String broken = SHIFT_START.substring(0, 142) + "00";
        Intent read = new Intent().putExtra("All_Lib_Raw_Data", broken + SHIFT_OFF);
        Robolectric.buildService(ServiceReadData.class, read).create().get().onHandleIntent(read);
        assertNull(manager.shiftStart);
        assertFalse(manager.openShift);
        assertTrue(manager.trips.isEmpty());
        manager.release();
    }

    @Test
    public void aCutOffBatchKeepsItsRecordsAndTheNextBatchRepeatsNone() throws Exception {
        ProtocolCallback manager = startManager();
        ServiceReadData reader = Robolectric.buildService(ServiceReadData.class).create().get();
        // the meter's data ends inside a trip record after the shift's close
        reader.onHandleIntent(new Intent().putExtra("All_Lib_Raw_Data", SHIFT_START + SHIFT_OFF + "4E").putExtra("PROTOCOL_LISTENER", manager.protocolHandler));
        assertEquals(1, manager.trips.size());
        reader.onHandleIntent(new Intent().putExtra("All_Lib_Raw_Data", SHIFT_OFF).putExtra("PROTOCOL_LISTENER", manager.protocolHandler));
        assertEquals(2, manager.trips.size());
        manager.release();
    }
}
