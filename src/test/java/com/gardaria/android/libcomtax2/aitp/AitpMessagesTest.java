package com.gardaria.android.libcomtax2.aitp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libcomtax2.aitp.messages.AitpSoftwareVersionResponse;
import com.gardaria.android.libcomtax2.aitp.messages.ControlSignalsStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.EESetupQuestionSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.ScannerCommandSend;
import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOStatusResponse;
import com.gardaria.android.libcomtax2.aitp.objects.AitpVersionInfo;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupQuestions;
import com.gardaria.android.libcomtax2.aitp.objects.ScannerCommandEnum;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.ComTax2MessageSender;
import com.gardaria.android.libcomtax2.protocol.IComTax2MessageDeliveredHandler;
import com.gardaria.android.libcomtax2.protocol.IComTax2ProtocolManager;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.android.libcomtax2.serialization.ComTax2Serializer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AitpMessagesTest {
    /** A board that answers every request at once, before the send returns. */
    static class AnsweringBoard implements ComTax2MessageSender {
        final AitpManager aitp;
        final ComTax2Message answer;
        AnsweringBoard(AitpManager aitp, ComTax2Message answer) { this.aitp = aitp; this.answer = answer; }
        @Override public void registerOnMessageSentListener(IComTax2MessageDeliveredHandler h) { }
        @Override public void unregisterOnMessageSentListener(IComTax2MessageDeliveredHandler h) { }
        @Override public void sendComTax2Message(ComTax2Message message) { aitp.onNewMessage(answer); }
        @Override public MessageTransmissionResult sendComTax2MessageAndWaitResult(ComTax2Message m, int t) {
            aitp.onNewMessage(answer);
            return MessageTransmissionResult.SUCCESS;
        }
    }

    @Test
    public void specialInputsAreDecodedFromTheStatusByte() {
        AitpManager aitp = new AitpManager((IComTax2ProtocolManager) null);
        List<SpecialIOStatusResponse> received = new ArrayList<>();
        aitp.OnSpecialIOStatusResponseReceived.registerListener((sender, message) -> received.add(message));

        // ignition (0x04) and hook switch (0x10)
        aitp.onNewMessage(new ComTax2Message("SP", new byte[]{0x14}, DestinationDevices.AITP, DestinationDevices.PC));

        SpecialIOStatusResponse status = received.get(0);
        assertEquals(0x14, status.getDigitalIOStatus());
        assertTrue(status.getIgnition());
        assertTrue(status.getHookSwitch());
        assertFalse(status.getPanic());
        assertFalse(status.getAllDisconnected());
    }

    @Test
    public void onlyMessagesFromTheBoardAreDecoded() {
        AitpManager aitp = new AitpManager((IComTax2ProtocolManager) null);
        List<SpecialIOStatusResponse> received = new ArrayList<>();
        aitp.OnSpecialIOStatusResponseReceived.registerListener((sender, message) -> received.add(message));
        aitp.onNewMessage(new ComTax2Message("SP", new byte[]{0x01}, DestinationDevices.TAX, DestinationDevices.PC));
        assertEquals(0, received.size());
        aitp.onNewMessage(new ComTax2Message("SP", new byte[]{0x01}, DestinationDevices.AITP, DestinationDevices.PC));
        assertTrue(received.get(0).getPanic());
    }

    @Test(timeout = 10000)
    public void controlSignalsAnsweredAtOnceAreReadEachFromItsOwnWord() {
        AitpManager aitp = new AitpManager((IComTax2ProtocolManager) null);
        aitp.setComTax2MessageSender(new AnsweringBoard(aitp, new ComTax2Message("UB",
                new byte[]{0x01, 0x00, 0x02, 0x00, 0x04, 0x00}, DestinationDevices.AITP, DestinationDevices.PC)));

        ControlSignalsStatusResponse status = aitp.getControlSignalsStatus(1000);

        assertEquals(0x01, status.getFlags1().MaskGet());
        assertEquals(0x02, status.getFlags2().MaskGet());
        assertEquals(0x04, status.getFlags3().MaskGet());
    }

    @Test
    public void aThirtyByteVersionReplyGivesTheHardwareAndItsProductionDate() {
        AitpManager aitp = new AitpManager((IComTax2ProtocolManager) null);
        List<AitpSoftwareVersionResponse> received = new ArrayList<>();
        aitp.OnAitpSoftwareVersionResponseReceived.registerListener((sender, message) -> received.add(message));

        // firmware 2.7 for "IT001", checksum, hardware id; hardware 3.1 made on 15 March 2024
        byte[] body = new byte[30];
        body[0] = 2; body[1] = 7;
        System.arraycopy("IT001".getBytes(StandardCharsets.US_ASCII), 0, body, 2, 5);
        body[7] = 0x11;
        System.arraycopy("AITP-0042       ".getBytes(StandardCharsets.US_ASCII), 0, body, 8, 16);
        body[25] = 3; body[26] = 1; body[27] = 15; body[28] = 3; body[29] = 24;
        aitp.onNewMessage(new ComTax2Message("VS", body, DestinationDevices.AITP, DestinationDevices.PC));

        AitpVersionInfo info = received.get(0).getVersionInfo();
        assertEquals(2, info.Version);
        assertEquals(7, info.SubVersion);
        assertEquals(3, info.HardwareVersion);
        assertEquals(1, info.HardwareSubVersion);
        assertEquals(new Date(124, Calendar.MARCH, 15), info.ProductionDate);
    }

    @Test
    public void scannerCommandCarriesItsCodeAndTheStatusQueryIsEmpty() {
        ComTax2Serializer serializer = new ComTax2Serializer();
        assertArrayEquals(new byte[]{0x05},
                serializer.serialize(new ScannerCommandSend(ScannerCommandEnum.TriggerOn.Value())));
        assertArrayEquals(new byte[0], serializer.serialize(new ScannerCommandSend()));
    }

    @Test
    public void ignitionPowerOffDelayIsWrittenToThePowerOffQuestion() {
        AitpManager aitp = new AitpManager((IComTax2ProtocolManager) null);
        List<ComTax2Message> sent = new ArrayList<>();
        aitp.setComTax2MessageSender(new AnsweringBoard(aitp, null) {
            @Override public void sendComTax2Message(ComTax2Message message) { sent.add(message); }
        });

        aitp.setEESetupIgnitionPowerOff(7200);

        EESetupQuestionSetRequest<?> request = (EESetupQuestionSetRequest<?>) sent.get(0);
        assertEquals(EESetupQuestions.SpIn3PowerOffTimeSec.getValue(), request.getQuestionNumber());
        assertEquals(7200, request.getValue());
    }
}
