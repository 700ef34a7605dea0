package com.gardaria.android.libcomtax2.taximeter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.ComTax2MessageSender;
import com.gardaria.android.libcomtax2.protocol.IComTax2MessageDeliveredHandler;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.android.libcomtax2.taximeter.messages.GPSDataReceived;
import com.gardaria.android.libcomtax2.taximeter.messages.KeepAliveQuery;
import com.gardaria.android.libcomtax2.taximeter.messages.LastClosedShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileChecksumResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMReaderStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TariffsArrayResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.objects.GPSData;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.LockAnswerRequired;
import com.gardaria.android.libcomtax2.taximeter.objects.LockEnableStatuses;
import com.gardaria.android.libcomtax2.taximeter.objects.LockStatus;
import com.gardaria.android.libcomtax2.taximeter.objects.SetupCRC;
import com.gardaria.android.libcomtax2.taximeter.objects.Tariff;
import com.gardaria.android.libcomtax2.taximeter.objects.ClockData;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMReaderStatus;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterStatus;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterOnOffCmdEnum;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaximeterLinkTest {
    /** Keeps what the manager hands to the link, already serialized. */
    static class RecordingSender implements ComTax2MessageSender {
        final List<ComTax2Message> sent = new ArrayList<>();
        @Override public void registerOnMessageSentListener(IComTax2MessageDeliveredHandler h) { }
        @Override public void unregisterOnMessageSentListener(IComTax2MessageDeliveredHandler h) { }
        @Override public void sendComTax2Message(ComTax2Message message) { sent.add(message); }
        @Override public MessageTransmissionResult sendComTax2MessageAndWaitResult(ComTax2Message m, int t) {
            sent.add(m);
            return MessageTransmissionResult.SUCCESS;
        }
    }

    @Test
    public void roofTextRequestIsSerializedWithItsLengthAndRollNumbers() {
        TaximeterManager manager = new TaximeterManager();
        RecordingSender link = new RecordingSender();
        manager.setComTax2MessageSender(link);

        manager.smartRoofDisplayFreeText("FREE CAB");

        ComTax2Message sent = link.sent.get(0);
        assertEquals("R2", sent.getMessageName());
        assertEquals(DestinationDevices.TAX, sent.getDestination());
        assertArrayEquals("0803C6FREE CAB".getBytes(StandardCharsets.US_ASCII), sent.getBody());
    }

    @Test
    public void statusResponseIsParsedWithTheMeterClock() {
        TaximeterManager manager = new TaximeterManager();
        List<TaximeterStatusResponse> received = new ArrayList<>();
        manager.OnTaximeterStatusResponseReceived.registerListener((sender, response) -> received.add(response));

        // hired; 21 July 2024 14:30 (minute, hour, month, day, year low byte first); DST; +5 s
        byte[] body = {0x02, 0x1E, 0x0E, 0x07, 0x15, (byte) 0xE8, 0x07, 0x01, 0x05};
        manager.onNewMessage(new ComTax2Message("SM", body, DestinationDevices.TAX, DestinationDevices.PC));

        assertEquals(1, received.size());
        assertEquals(TaximeterStatus.Hired, received.get(0).getTaximeterStatus());
        ClockData clock = received.get(0).getClockData();
        assertEquals(new GregorianCalendar(2024, Calendar.JULY, 21, 14, 30, 5).getTimeInMillis(),
                clock.TaximeterDateTime.getTimeInMillis());
        assertTrue(clock.IsDayLightSaving);
    }

    @Test
    public void shortStatusHasNoClockAndOtherSourcesAreIgnored() {
        TaximeterManager manager = new TaximeterManager();
        List<TaximeterStatusResponse> received = new ArrayList<>();
        manager.OnTaximeterStatusResponseReceived.registerListener((sender, response) -> received.add(response));

        manager.onNewMessage(new ComTax2Message("SM", new byte[]{0x01}, DestinationDevices.AITP, DestinationDevices.PC));
        assertEquals(0, received.size());

        manager.onNewMessage(new ComTax2Message("SM", new byte[]{0x01}, DestinationDevices.TAX, DestinationDevices.PC));
        assertEquals(TaximeterStatus.ForHire, received.get(0).getTaximeterStatus());
        assertNull(received.get(0).getClockData());
    }

    @Test
    public void tariffRecordsAreCutFromTheBodyAndTheirNamesTrimmed() {
        TaximeterManager manager = new TaximeterManager();
        List<TariffsArrayResponse> received = new ArrayList<>();
        manager.OnTariffsArrayResponseReceived.registerListener((sender, response) -> received.add(response));

        byte[] body = new byte[15 * 2 + 4];
        byte[] day = "DAY RATE\0\0\0\0".getBytes(StandardCharsets.US_ASCII);
        byte[] night = "NIGHT  \0\0\0\0\0".getBytes(StandardCharsets.US_ASCII);
        body[0] = 1; body[1] = 1;
        System.arraycopy(day, 0, body, 2, 12);
        body[15] = 0; body[16] = 2;
        System.arraycopy(night, 0, body, 17, 12);
        manager.onNewMessage(new ComTax2Message("TA", body, DestinationDevices.TAX, DestinationDevices.PC));

        Tariff[] tariffs = received.get(0).getTariffs();
        assertEquals(2, tariffs.length);
        assertEquals("DAY RATE", tariffs[0].Name);
        assertEquals("NIGHT", tariffs[1].Name);
    }

    @Test
    public void blueBirdPricingGoesOutWithBothFaresAsUnsigned32BitValues() {
        TaximeterManager manager = new TaximeterManager();
        RecordingSender link = new RecordingSender();
        manager.setComTax2MessageSender(link);

        manager.setBlueBirdPricingSettings(2, 10, 350, 500);

        ComTax2Message sent = link.sent.get(0);
        assertEquals("B8", sent.getMessageName());
        // version 1, grid block 2, 10 units, then 350 and 500, each low byte first
        assertArrayEquals(new byte[]{1, 2, 10, 0, 0x5E, 0x01, 0, 0, (byte) 0xF4, 0x01, 0, 0}, sent.getBody());
    }

    @Test
    public void setupChecksumsWithThePrinterTextsCrcKeepEachCrcInItsOwnField() {
        TaximeterManager manager = new TaximeterManager();
        List<SetupFileChecksumResponse> received = new ArrayList<>();
        manager.OnSetupFileChecksumResponseReceived.registerListener((sender, response) -> received.add(response));

        // no CRC error, then nine CRCs low byte first: 1 to 8, and 9 for the printer report texts
        byte[] body = new byte[19];
        for (int i = 0; i < 9; i++)
            body[1 + 2 * i] = (byte) (i + 1);
        manager.onNewMessage(new ComTax2Message("TC", body, DestinationDevices.TAX, DestinationDevices.PC));

        SetupCRC crc = received.get(0).getSetupFileCRC();
        assertEquals(8, crc.ExtendedSetupCrc);
        assertEquals(9, crc.PrinterReportsTextsCrc);
    }

    @Test
    public void singaporeTripKeepsEachMesAmountAndTheSecondsOfItsTimes() {
        TaximeterManager manager = new TaximeterManager();
        List<TripDetailsResponse> received = new ArrayList<>();
        manager.OnTripDetailsResponseReceived.registerListener((sender, response) -> received.add(response));

        // 111 common bytes: taxi, date, driver, trip, fare, extras, tips, 14:30 to 14:55, distances,
        // trip and payment type, card data, top speed; then four admin values and 52 MES amounts
        StringBuilder body = new StringBuilder("TAXI000001" + "21072024" + "00001234" + "000042"
                + "00001500" + "00000200" + "0100" + "1430" + "1455" + "00123" + "00100" + "11"
                + "00000000000000000000" + "0000" + "00000000" + "0000" + "080"
                + "00000001" + "00000002" + "00000003" + "00000004");
        for (int i = 0; i < 52; i++)
            body.append(String.format("%05d", i * 10));
        body.append("1020").append("00"); // 10 and 20 seconds, no daylight saving
        manager.onNewMessage(new ComTax2Message("ST", body.toString().getBytes(StandardCharsets.US_ASCII),
                DestinationDevices.TAX, DestinationDevices.PC));

        TripDetails trip = received.get(0).getTripDetails();
        assertEquals(52, trip.MESAmounts.length);
        assertEquals("00000", trip.MESAmounts[0]);
        assertEquals("00010", trip.MESAmounts[1]);
        assertEquals("00510", trip.MESAmounts[51]);
        assertEquals(10, trip.StartTime.get(Calendar.SECOND));
        assertEquals(20, trip.EndTime.get(Calendar.SECOND));
    }

    @Test
    public void emptyNulPaddedReaderFieldsAreReadAsEmptyText() {
        TaximeterManager manager = new TaximeterManager();
        List<TIMReaderStatusResponse> received = new ArrayList<>();
        manager.OnTIMReaderStatusResponseReceived.registerListener((sender, response) -> received.add(response));

        // lifecycle, version (11), tax payer ID (17), its number (4), currency (2), expiry (9)
        byte[] body = new byte[44];
        body[0] = 1;
        System.arraycopy("1.02".getBytes(StandardCharsets.US_ASCII), 0, body, 1, 4);
        manager.onNewMessage(new ComTax2Message("IS", body, DestinationDevices.TAX, DestinationDevices.PC));

        TIMReaderStatus status = received.get(0).getTIMReaderStatus();
        assertEquals("1.02", status.Version);
        assertEquals("", status.TaxPayerID);
        assertEquals("", status.ExpirationDate);
    }

    @Test
    public void gpsSampleFromTheMeterIsDecoded() {
        TaximeterManager manager = new TaximeterManager();
        List<GPSDataReceived> received = new ArrayList<>();
        manager.OnGPSDataReceived.registerListener((sender, message) -> received.add(message));

        // time (second, minute, hour, day, month, year 2024 low byte first), latitude 45123456,
        // longitude 9123456, fix, heading 270, speed 200, HDOP 1, 9 satellites
        byte[] body = {0x05, 0x1E, 0x0E, 0x15, 0x07, (byte) 0xE8, 0x07,
                (byte) 0x80, (byte) 0x87, (byte) 0xB0, 0x02, (byte) 0x80, 0x36, (byte) 0x8B, 0x00,
                0x01, 0x0E, 0x01, (byte) 0xC8, 0x01, 0x09};
        manager.onNewMessage(new ComTax2Message("GG", body, DestinationDevices.TAX, DestinationDevices.PC));

        GPSData gps = received.get(0).getOdometerData();
        assertEquals(45123456, gps.Latitude);
        assertEquals(9123456, gps.Longitude);
        assertEquals(270, gps.Heading);
        assertEquals(200, gps.Speed);
        assertEquals(9, gps.Satellites);
    }

    @Test
    public void firmwareBlockGoesOutWithBothLengthsAsFourByteValues() {
        TaximeterManager manager = new TaximeterManager();
        RecordingSender link = new RecordingSender();
        manager.setComTax2MessageSender(link);

        manager.fwProgLoadFirmware(300, 2, new byte[]{7, 8});

        // 300 and 2, each low byte first, then the data bytes
        assertArrayEquals(new byte[]{0x2C, 0x01, 0, 0, 2, 0, 0, 0, 7, 8}, link.sent.get(0).getBody());
    }

    @Test
    public void keepAliveQueryFromTheMeterGivesItsLockStatus() {
        TaximeterManager manager = new TaximeterManager();
        List<KeepAliveQuery> received = new ArrayList<>();
        manager.OnKeepAliveQueryReceived.registerListener((sender, query) -> received.add(query));

        // locked by the server, lock enabled, server confirmation required
        manager.onNewMessage(new ComTax2Message("G1", new byte[]{0x01, 0x01, 0x01}, DestinationDevices.TAX, DestinationDevices.PC));

        LockStatus lock = received.get(0).getLockStatus();
        assertTrue(lock.LockStatus.isLockedByServer());
        assertEquals(LockEnableStatuses.LockEnabled, lock.LockEnabled);
        assertEquals(LockAnswerRequired.ServerConfirmation, lock.AnswerRequired);
    }

    @Test
    public void onOffCommandDeclaresTheOneStateByteItSends() {
        TaximeterManager manager = new TaximeterManager();
        RecordingSender link = new RecordingSender();
        manager.setComTax2MessageSender(link);

        manager.setTaximeterOnOffStatus(TaximeterOnOffCmdEnum.Idle);

        ComTax2Message sent = link.sent.get(0);
        assertArrayEquals(new byte[]{1}, sent.getBody());
        assertEquals(sent.getBody().length, sent.getFields()[0].length);
    }

    @Test
    public void shiftReportsReadTheForHireDistanceBeforeTheHiredOne() {
        TaximeterManager manager = new TaximeterManager();
        List<LastClosedShiftDetailsResponse> received = new ArrayList<>();
        manager.OnLastClosedShiftDetailsResponseReceived.registerListener((sender, response) -> received.add(response));

        // CER32 (19 counters a block), India20 (17) and India07 (15): shift, taxi, driver, start and
        // end; then trips, units, total, for-hire (100 at start, 101 at end), hired (200, 201), ...
        int[] widths = {6, 7, 6, 6, 6, 6, 5, 9, 9, 9, 9, 9, 6, 9, 6, 9, 9, 9, 9};
        for (int counters : new int[]{19, 17, 15}) {
            StringBuilder body = new StringBuilder("0001TAXI00000100001234210720241430210720241830");
            for (int block = 0; block < 2; block++)
                for (int i = 0; i < counters; i++)
                    body.append(String.format("%0" + widths[i] + "d", i == 3 ? 100 + block : i == 4 ? 200 + block : 0));
            manager.onNewMessage(new ComTax2Message("SS", body.toString().getBytes(StandardCharsets.US_ASCII),
                    DestinationDevices.TAX, DestinationDevices.PC));
        }

        assertEquals(3, received.size());
        for (LastClosedShiftDetailsResponse response : received) {
            FullShiftDetails shift = response.getFullShiftDetails();
            assertEquals(100, shift.ShiftInfoStart.ForHireDistance);
            assertEquals(200, shift.ShiftInfoStart.HiredDistance);
            assertEquals(101, shift.ShiftInfoEnd.ForHireDistance);
            assertEquals(201, shift.ShiftInfoEnd.HiredDistance);
        }
    }
}
